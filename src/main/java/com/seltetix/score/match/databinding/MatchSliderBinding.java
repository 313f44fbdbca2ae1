/*
 * Declares the bound views and variables of the match list slider layout and the factory methods
 * that inflate or bind item_match_list_slider. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads without a
 * component use DataBindingUtil's default one. The variable setters are abstract and are
 * implemented by MatchSliderBindingImpl.
 */
package com.seltetix.score.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.seltetix.score.main.biz.match.model.MatchSliderResponse;
import com.seltetix.score.main.widget.CircleIndicator2;
import com.seltetix.score.res.R;

public abstract class MatchSliderBinding extends ViewDataBinding {
    @NonNull
    public final CircleIndicator2 indicator;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Receives views already mapped by the subclass. _localFieldCount is the number of observable
     * variables the subclass tracks.
     */
    protected MatchSliderBinding(Object _bindingComponent, View _root, int _localFieldCount
                                 , CircleIndicator2 indicator, FrameLayout frameLayout, ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.frameLayout = frameLayout;
        this.viewPager = viewPager;
    }

    /**
     * root supplies layout params, and the new view is added to it only when attachToRoot is true.
     */
    @NonNull
    public static MatchSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MatchSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Bindable
    protected MatchSliderResponse sliderResponse;

    /**
     * Boxed, so it may be null. The subclass unboxes a null to 0 when binding.
     */
    @Bindable
    protected Integer pageIndex;

    @Nullable
    public MatchSliderResponse getSliderResponse() {
        return this.sliderResponse;
    }

    public abstract void setSliderResponse(@Nullable MatchSliderResponse sliderResponse);

    @Nullable
    public Integer getPageIndex() {
        return this.pageIndex;
    }

    public abstract void setPageIndex(@Nullable Integer pageIndex);


    @Deprecated
    @NonNull
    public static MatchSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_match_list_slider, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attach, so the caller must add the returned root view itself.
     */
    @NonNull
    public static MatchSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MatchSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_match_list_slider,
                null, false, component);
    }


    @Deprecated
    public static MatchSliderBinding bind(@NonNull View view, @Nullable Object component) {
        return (MatchSliderBinding) ViewDataBinding.bind(component, view, R.layout.item_match_list_slider);
    }
}
