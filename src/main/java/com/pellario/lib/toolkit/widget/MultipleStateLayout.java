/*
 * Wraps one content view in a FrameLayout and switches between it and loading, empty and error
 * views, each inflated from a layout id or passed in by the caller. The content view is either the
 * first child declared in XML (picked up in onFinishInflate) or an existing view that a static
 * attach call swaps out of its parent for a new instance of this layout. Every show method records
 * the status through setViewStatus, which notifies the listener, adds its view at index 0 on first
 * use, and then calls showOnlyChild to hide the others. Layout ids come from the XML attribute
 * first, then the static defaults, then the bundled layouts.
 */
package com.pellario.lib.toolkit.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pellario.lib.binding2.R;

/**
 * support to toggle content
 */
public class MultipleStateLayout extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "MultipleStatusView";

    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private View contentView;
    private View errorView;
    private View emptyView;
    private View loadingView;
    private View.OnClickListener retryClickListener;

    /**
     * Starts at -1 before any show call, so the first status callback reports -1 as the old
     * status.
     */
    private int viewStatus = -1;
    private int emptyLayoutId;
    private int errorLayoutId;
    private int loadingLayoutId;
    private String emptyText;
    private String errorText;

    private Drawable emptyDrawable;
    private Drawable errorDrawable;
    private ViewGroup containerView;
    private final LayoutInflater inflater;
    private OnViewStatusChangeListener viewStatusChangeListener;

    /**
     * These statics are read only in the constructor, so they must be set before a layout is
     * inflated or attached, and changing them later leaves existing instances alone; -1 means the
     * bundled layouts are used.
     */
    private static int defaultLoadingLayoutId = -1;
    private static int defaultEmptyLayoutId = -1;
    private static int defaultErrorLayoutId = -1;

    public MultipleStateLayout(Context context) {
        this(context, null);
    }

    public MultipleStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleStateLayout, defStyleAttr, 0);
        emptyLayoutId = typedArray.getResourceId(R.styleable.MultipleStateLayout_msl_empty_layout, defaultEmptyLayoutId == -1 ? R.layout.include_loading_empty : defaultEmptyLayoutId);
        errorLayoutId = typedArray.getResourceId(R.styleable.MultipleStateLayout_msl_net_error_layout, defaultErrorLayoutId == -1 ? R.layout.include_loading_failed : defaultErrorLayoutId);
        loadingLayoutId = typedArray.getResourceId(R.styleable.MultipleStateLayout_msl_loading_layout, defaultLoadingLayoutId == -1 ? R.layout.include_loading : defaultLoadingLayoutId);
        typedArray.recycle();
        inflater = LayoutInflater.from(getContext());
    }

    public static void setsLoadEmptyLayoutId(@LayoutRes int sLoadEmptyLayoutId) {
        defaultEmptyLayoutId = sLoadEmptyLayoutId;
    }

    public static void setsLoadFailedLayoutId(@LayoutRes int sLoadFailedLayoutId) {
        defaultErrorLayoutId = sLoadFailedLayoutId;
    }

    public static void setsLoadingLayoutId(@LayoutRes int sLoadingLayoutId) {
        defaultLoadingLayoutId = sLoadingLayoutId;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no XML child and no attach call, contentView stays null and nothing is shown here;
        // a later showContent would throw.
        if (contentView == null && getChildCount() > 0) contentView = getChildAt(0);
        if (contentView != null) showContent();
    }

    @Override
    public void onClick(View v) {
        // Only the empty and error views register this layout as their click listener, so a click
        // on the loading view never reaches the retry listener.
        if (retryClickListener != null) retryClickListener.onClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeViews(emptyView, loadingView, errorView);
        // Both listeners are dropped on detach, so a layout that is reattached must have them set
        // again.
        if (retryClickListener != null) retryClickListener = null;
        if (viewStatusChangeListener != null) viewStatusChangeListener = null;
    }

    public final void showContent() {
        checkNotNull(contentView, "Content view is null.");
        setViewStatus(STATUS_CONTENT);
        // Removing the content before re-adding it at index 0 keeps it from being added twice,
        // since a view can have only one parent.
        removeViews(contentView);
        // The fragment manager may have put the content back into its old container meanwhile.
        if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
        addView(contentView, 0);
        showOnlyChild(contentView.getId());
    }

    public final void showError() {
        showErrorLayout(errorLayoutId);
    }

    public final void showEmpty() {
        showEmptyLayout(emptyLayoutId);
    }

    public final void showLoading() {
        showLoadingLayout(loadingLayoutId);
    }

    public final void showErrorView(@NonNull View errorView) {
        checkNotNull(errorView, "Error view is null.");
        setViewStatus(STATUS_ERROR);
        // Only the first view passed in is adopted and added; later calls, including every
        // showError, leave their argument unattached and show the stored view again. Text and
        // drawable are reapplied here because their setters do nothing while the view is null.
        if (this.errorView == null) {
            this.errorView = errorView;
            errorView.setOnClickListener(this);
            setErrorText(errorText);
            setErrorDrawable(errorDrawable);
            addView(this.errorView, 0);
        }
        showOnlyChild(this.errorView.getId());
    }

    public final void showEmptyView(@NonNull View emptyView) {
        checkNotNull(emptyView, "Empty view is null.");
        setViewStatus(STATUS_EMPTY);
        if (this.emptyView == null) {
            this.emptyView = emptyView;
            emptyView.setOnClickListener(this);
            setEmptyText(emptyText);
            setEmptyDrawable(emptyDrawable);
            addView(this.emptyView, 0);
        }
        showOnlyChild(this.emptyView.getId());
    }

    public final void showLoadingView(@NonNull View loadingView) {
        checkNotNull(loadingView, "Loading view is null.");
        setViewStatus(STATUS_LOADING);
        // The loading view gets no click listener and no text or drawable.
        if (this.loadingView == null) {
            this.loadingView = loadingView;
            addView(this.loadingView, 0);
        }
        showOnlyChild(this.loadingView.getId());
    }

    /**
     * @see #showEmptyView(View)
     */
    public final void showEmptyLayout(@LayoutRes int emptyLayoutId) {
        // Inflated with this layout as parent but not attached, so the root's XML layout params
        // are resolved as FrameLayout params.
        showEmptyView(inflate(emptyLayoutId));
    }

    /**
     * @see #showLoadingView(View)
     */
    public final void showLoadingLayout(@LayoutRes int loadingLayoutId) {
        showLoadingView(inflate(loadingLayoutId));
    }

    /**
     * @see #showErrorView(View)
     */
    public final void showErrorLayout(@LayoutRes int errorLayoutId) {
        showErrorView(inflate(errorLayoutId));
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.retryClickListener = onRetryClickListener;
    }

    public interface OnViewStatusChangeListener {
        void onViewStatusChanged(int oldStatus, int newStatus);
    }

    public void setOnViewStatusChangeListener(OnViewStatusChangeListener viewStatusChangeListener) {
        this.viewStatusChangeListener = viewStatusChangeListener;
    }

    /**
     * A repeated status gives no callback, and the listener runs before the field changes, so
     * getViewStatus inside the callback still returns the old status.
     */
    private void setViewStatus(int viewStatus) {
        if (this.viewStatus == viewStatus) return;
        if (viewStatusChangeListener != null) viewStatusChangeListener.onViewStatusChanged(this.viewStatus, viewStatus);
        this.viewStatus = viewStatus;
    }

    /**
     * Children are matched by id, not by reference, so every child sharing the target's id stays
     * visible, including all id-less children when the target has no id; the content and state
     * views therefore need distinct ids.
     */
    private void showOnlyChild(int viewId) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(child.getId() == viewId ? VISIBLE : GONE);
        }
    }

    private void setViewText(@NonNull TextView em, @NonNull String text) {
        em.setText(text);
    }

    private void setViewDrawable(@NonNull TextView em, @NonNull Drawable drawable) {
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // intrinsic size first; the drawable goes in the top slot, above the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        em.setCompoundDrawables(null, drawable, null, null);
    }

    private void setContainerView(ViewGroup view) {
        containerView = view;
    }

    private void setContentView(ViewGroup view) {
        contentView = view;
    }

    private View inflate(int layoutId) {
        return inflater.inflate(layoutId, this, false);
    }

    private void removeViews(View... views) {
        if (views == null) return;
        // An exception stops the loop at the failing view and is printed, not rethrown.
        try {
            for (View view : views) if (view != null) removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkNotNull(Object reference, String message) {
        if (reference == null) throw new NullPointerException(message);
    }

    public void setEmptyText(@NonNull String emptyText) {
        // Text is applied and stored only once the empty view exists; text set earlier is
        // discarded, and null or empty text leaves the current text in place. The empty layout
        // must contain a TextView with id tv_load_state_empty.
        if (emptyView != null && !TextUtils.isEmpty(emptyText)) {
            TextView em = emptyView.findViewById(R.id.tv_load_state_empty);
            this.emptyText = emptyText;
            setViewText(em, this.emptyText);
        }
    }

    /**
     * @param emptyDrawable 需要先检查emptyView不为空，要在emptyLayoutId基础上使用，否则会出现null指针异常。
     * @see {@link #setEmptyText(String)}
     */
    public void setEmptyDrawable(Drawable emptyDrawable) {
        if (emptyView != null && emptyDrawable != null) {
            TextView em = emptyView.findViewById(R.id.tv_load_state_empty);
            this.emptyDrawable = emptyDrawable;
            setViewDrawable(em, this.emptyDrawable);
        }
    }

    public void setErrorText(@NonNull String errorText) {
        // Same rules as setEmptyText; the error layout must contain a TextView with id
        // tv_load_state_error.
        if (errorView != null && !TextUtils.isEmpty(errorText)) {
            TextView errorTV = errorView.findViewById(R.id.tv_load_state_error);
            this.errorText = errorText;
            setViewText(errorTV, this.errorText);
        }
    }

    /**
     * @param errorDrawable 需要先检查errorView不为空，要在errorLayoutId基础上使用，否则会出现null指针异常。
     * @see {@link #setErrorText(String)}
     */
    public void setErrorDrawable(Drawable errorDrawable) {
        if (errorView != null && errorDrawable != null) {
            TextView tv = errorView.findViewById(R.id.tv_load_state_error);
            this.errorDrawable = errorDrawable;
            setViewDrawable(tv, this.errorDrawable);
        }
    }

    public static MultipleStateLayout attach(Activity activity) {
        // An anchor id of -1 means no anchor, so the activity's content frame is wrapped.
        return attach(activity, -1);
    }

    public static MultipleStateLayout attach(Fragment fragment) {
        // Wraps the fragment's root view itself, so that view must already exist, be a ViewGroup
        // and have a parent.
        return attach((ViewGroup) fragment.getView());
    }

    public static MultipleStateLayout attach(Fragment fragment, int viewId) {
        if (fragment == null || fragment.getView() == null)
            throw new IllegalArgumentException("fragment is null or fragment.getView is null");
        if (-1 != viewId) {
            ViewGroup targetView = fragment.getView().findViewById(viewId);
            if (targetView != null) return attach(targetView);
        }
        // Without a usable view id this wraps the container holding the fragment's root view, not
        // the root view.
        return attach((ViewGroup) fragment.getView().getParent());
    }

    /**
     * attach the target activity.
     *
     * @param anchorViewId anchor viewId of activity
     */
    public static MultipleStateLayout attach(Activity activity, int anchorViewId) {
        if (-1 != anchorViewId) {
            ViewGroup targetView = activity.findViewById(anchorViewId);
            // An id that does not resolve falls back to android.R.id.content, whose whole frame
            // then becomes the content view.
            if (targetView != null) return attach(targetView);
        }
        return attach((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * @param anchorView find a view whose parent exactly is ViewGroup
     */
    public static MultipleStateLayout attach(ViewGroup anchorView) {
        if (anchorView == null) throw new IllegalArgumentException("root Anchor View can't be null");
        // The anchor must have a parent, or indexOfChild fails on null. The new layout takes the
        // anchor's index and layout params, so its position in the container is unchanged. Because
        // it is built in code, onFinishInflate never runs and the layout stays empty until a show
        // method adds the content or a state view.
        ViewGroup targetContainerView = (ViewGroup) anchorView.getParent();
        int index = targetContainerView.indexOfChild(anchorView);
        if (-1 != index) {
            targetContainerView.removeView(anchorView);
            MultipleStateLayout multipleStateLayout = new MultipleStateLayout(anchorView.getContext());
            multipleStateLayout.setContentView(anchorView);
            multipleStateLayout.setContainerView(targetContainerView);
            targetContainerView.addView(multipleStateLayout, index, anchorView.getLayoutParams());
            return multipleStateLayout;
        }
        return null;
    }
}
