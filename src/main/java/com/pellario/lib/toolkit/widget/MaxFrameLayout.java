/*
 * A FrameLayout whose height is capped at maxHeight pixels, taken from the maxHeight attribute or
 * setMaxHeight. onMeasure lowers the incoming height spec before FrameLayout measures, and a cap
 * of zero or less leaves the height free.
 */
package com.pellario.lib.toolkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellario.lib.binding2.R;

/**
 * 功能：带有最大高度的FrameLayout
 */
public class MaxFrameLayout extends FrameLayout {
    /**
     * -1 means no cap; it stays -1 when the attribute is unset or no attrs are given.
     */
    private int maxHeight = -1;

    public MaxFrameLayout(@NonNull Context context) {
        super(context);
        readAttributes(null);
    }

    public MaxFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MaxFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    // 读取配置
    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxFrameLayout);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxFrameLayout_maxHeight, maxHeight);
        typedArray.recycle();
    }

    // 测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int directHeight = MeasureSpec.getSize(heightMeasureSpec);

        // When the cap applies, the mode becomes AT_MOST whatever it was: an EXACTLY 800 spec with
        // maxHeight 500 becomes at most 500, so the frame may come out shorter. A spec no larger
        // than the cap, such as UNSPECIFIED of size 0, passes unchanged.
        if (maxHeight > 0 && directHeight > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes pixels, like the attribute; it is read at the next measure pass, which this method
     * does not request.
     */
    public void setMaxHeight(int height) {
        this.maxHeight = height;
    }
}
