/*
 * Separates RecyclerView items with a thin gray line about 0.5dp high. getItemOffsets reserves
 * that height below each item. onDraw then paints a strip of the same height from each visible
 * child's bottom edge across the full width of the list.
 */
package com.seltetix.commonjisu.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.R
import com.pellario.lib.rx.ext.dp2px
import com.pellario.lib.rx.ext.buildSolid

class DivideLineDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The indexed assignment calls Rect.set(0, 0, 0, h), so only a bottom offset is added.
        // toInt drops any fraction, so the result can be smaller than the exact half-dp value.
        outRect[0, 0, 0] = view.context.dp2px(0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView,
                        state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val drawable = GradientDrawable().buildSolid(
            ContextCompat.getColor(parent.context, R.color.divideLineGray)
        )
        val position = Rect()
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val layoutManager = parent.layoutManager
            // The !! throws if the RecyclerView has no layout manager set.
            layoutManager!!.getDecoratedBoundsWithMargins(child, position)
            val left: Int = Math.round(child.translationX)
            val right: Int = left + drawable.intrinsicWidth
            // child.bottom is the layout position, so the line follows where the child is laid
            // out, not any vertical translation applied to it.
            val top = child.bottom
            val bottom = top + parent.context.dp2px(0.5f).toInt()
            // 边框高度
            drawable.setBounds(0, top, parent.width, bottom)
            drawable.draw(canvas)
        }
    }
}
