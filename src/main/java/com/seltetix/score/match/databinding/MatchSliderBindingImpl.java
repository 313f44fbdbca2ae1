/*
 * Implements the slider binding. Setting the response or the page index marks a dirty bit and
 * requests a rebind. executeBindings then passes the frame layout, the response and the page index
 * to MatchBindingHelper.matchListBanner. Only the response is observed, and its whole-object
 * change notices also trigger a rebind. Any pending bit reruns the same single helper call, so
 * there is no partial refresh.
 */
package com.seltetix.score.match.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.seltetix.score.main.biz.match.model.MatchSliderResponse;
import com.seltetix.score.main.widget.CircleIndicator2;
import com.seltetix.score.match.BR;
import com.seltetix.score.res.R;

public class MatchSliderBindingImpl extends MatchSliderBinding {


    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with IDs
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // ci_slider and vp_slider fill slots 1 and 2 of the mapped array. Slot 0 is read as the
        // root frame layout.
        sViewsWithIds.put(R.id.ci_slider, 1);
        sViewsWithIds.put(R.id.vp_slider, 2);
    }
    // Dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Three slots: the frame layout, the indicator and the pager.
     */
    public MatchSliderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3
                                                       , sIncludes, sViewsWithIds
        ));
    }

    /**
     * Bits are 0x1 response, 0x2 page index and 0x4 full refresh. Registration on field 0 moves
     * the observer to the new response, and null removes it.
     */
    @Override
    public void setSliderResponse(@Nullable MatchSliderResponse sliderResponse) {
        updateRegistration(0, sliderResponse);
        this.sliderResponse = sliderResponse;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.sliderResponse);
        super.requestRebind();
    }

    @Override
    public void setPageIndex(@Nullable Integer pageIndex) {
        // An Integer cannot be observed, so this setter is the only way a page change marks work.
        this.pageIndex = pageIndex;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.pageIndex);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls within the 0x7 mask in executeBindings(), so a full refresh reruns the banner setup.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.sliderResponse == variableId) {
            setSliderResponse((MatchSliderResponse) variable);
        } else if (BR.pageIndex == variableId) {
            setPageIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * One observable local field, the slider response at id 0, matching onFieldChange.
     */
    private MatchSliderBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
              , (CircleIndicator2) bindings[1]
              , (FrameLayout) bindings[0]
              , (ViewPager) bindings[2]
        );
        this.frameLayout.setTag(null);
        setRootTag(root);
        // The first executeBindings runs the banner setup from the full-refresh bit even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSliderResponse((MatchSliderResponse) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notice (BR._all) marks the response dirty. Single-property notices
     * return false.
     */
    private boolean onChangeSliderResponse(MatchSliderResponse sliderResponse, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        MatchSliderResponse sliderResponse = this.sliderResponse;
        Integer pageIndex = this.pageIndex;
        int pageIndexAndroidDataBindingDynamicValue = 0;

        // Both blocks test 0x7, so any bit reruns the banner setup with all current values. A null
        // pageIndex is unboxed to 0, and a null response is passed on as is.
        if ((dirtyFlags & 0x7L) != 0) {

            pageIndexAndroidDataBindingDynamicValue = ViewDataBinding.safeUnbox(pageIndex);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.seltetix.score.main.utils.MatchBindingHelper.matchListBanner(this.frameLayout,
                    sliderResponse, pageIndexAndroidDataBindingDynamicValue);
        }
    }
}
