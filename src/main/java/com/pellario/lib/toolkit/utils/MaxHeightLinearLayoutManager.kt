/*
 * Lets a RecyclerView grow with its items but no taller than maxHeight pixels.
 */
package com.pellario.lib.toolkit.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class MaxHeightLinearLayoutManager(context: Context, var maxHeight: Int) :
    LinearLayoutManager(context) {
    override fun setMeasuredDimension(childrenBounds: Rect?, wSpec: Int, hSpec: Int) {
        // The parent's height spec is replaced by AT_MOST maxHeight, so the measured height is
        // capped even when the parent allows more; a new maxHeight takes effect on the next
        // measure.
        super.setMeasuredDimension(
            childrenBounds,
            wSpec,
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        )
    }

}
