/*
 * A LinearSmoothScroller that lines up the target item's start edge with the list's start edge,
 * whether it scrolls horizontally or vertically.
 */
package com.seltetix.score.main.widget

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class NoSnapScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
