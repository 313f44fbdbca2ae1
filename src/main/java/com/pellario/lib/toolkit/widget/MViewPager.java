/*
 * A ViewPager that reports every HorizontalScrollView as unable to scroll, so a horizontal drag
 * over one pages the pager.
 */
package com.pellario.lib.toolkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MViewPager extends ViewPager {
    private static final String TAG = "MViewPager";

    public MViewPager(@NonNull Context context) {
        this(context, null);
    }

    public MViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof HorizontalScrollView) {
            // Returning here skips the views inside it; super's recursion into children calls this
            // override, so HorizontalScrollViews nested deeper also return false.
            return false;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
