package com.pellario.lib.binding2;

/**
 * The resource ids that the load-state views of this package use, by kind.
 */
public final class ResIds {

    private ResIds() {
    }

    public static final class Styleable {
        public static final int[] MultipleStateLayout = R.styleable.MultipleStateLayout;
        public static final int MultipleStateLayout_msl_empty_layout = R.styleable.MultipleStateLayout_msl_empty_layout;
        public static final int MultipleStateLayout_msl_net_error_layout = R.styleable.MultipleStateLayout_msl_net_error_layout;
        public static final int MultipleStateLayout_msl_loading_layout = R.styleable.MultipleStateLayout_msl_loading_layout;
        public static final int[] NestedCoordinatorLayout = R.styleable.NestedCoordinatorLayout;
        public static final int NestedCoordinatorLayout_preScrollUp = R.styleable.NestedCoordinatorLayout_preScrollUp;
        public static final int NestedCoordinatorLayout_preScrollDown = R.styleable.NestedCoordinatorLayout_preScrollDown;
    }

    public static final class LoadingLayoutIds {
        public static final int include_loading = R.layout.include_loading;
        public static final int include_loading_empty = R.layout.include_loading_empty;
        public static final int include_loading_failed = R.layout.include_loading_failed;
    }

    public static final class ViewIds {
        public static final int tv_load_state_empty = R.id.tv_load_state_empty;
        public static final int tv_load_state_error = R.id.tv_load_state_error;
    }
}
