package com.seltetix.score.main.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The dots under the match list's banner: one per slide, the current one selected. */
public class CircleIndicator2 extends BaseCircleIndicator {

    public CircleIndicator2(Context context) {
        super(context);
    }

    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
