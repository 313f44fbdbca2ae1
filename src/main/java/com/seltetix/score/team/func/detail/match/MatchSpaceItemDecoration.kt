/*
 * Draws a thin gray divider over the list above each match row, skipping rows that follow a title
 * and all game rows. The paint and the 0.5dp height are built on first use, and onDrawOver asks
 * shouldDrawDividerAbove for each visible child.
 */
package com.seltetix.score.team.func.detail.match

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.score.team.R
import com.pellario.lib.rx.ext.dpToPx

internal class MatchSpaceItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Reads lineSpaceHeight, declared below; this works because the paint is only built on the
     * first draw, after construction.
     */
    private val mPaint by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.isAntiAlias = true
            it.color = context.resources.getColor(R.color.divideLineGray)
            it.style = Paint.Style.FILL
            it.strokeWidth = lineSpaceHeight
        }
    }

    private val lineSpaceHeight: Float by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        0.5f.dpToPx()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        val childCount = parent.childCount
        if (childCount == 0 || parent.layoutManager == null) {
            c.restore()
            return
        }
        for (index in 0 until childCount) {
            val child: View = parent.getChildAt(index)

            if (shouldDrawDividerAbove(parent, child)) {
                // The rect ends at the child's top edge and reaches from its x to its width, so it
                // sits in the space just above the child.
                val ll: Float = ViewCompat.getX(child) // 起点
                val lr: Float = ViewCompat.getY(child)
                val lt: Float = lr - lineSpaceHeight // 起点
                val lb: Float = child.width.toFloat()
                c.drawRect(ll, lt, lb, lr, mPaint)
            }
        }
        c.restore()
    }

    private fun shouldDrawDividerAbove(parent: RecyclerView, child: View): Boolean {
        val prePos = parent.getChildLayoutPosition(child)
        // The first row, or a child with no position, never gets a line.
        if (prePos <= 0) return false

        val vh = parent.getChildViewHolder(child)
        val vti = vh.itemViewType

        // When no holder is found for the previous position, no line is drawn.
        val preVh = parent.findViewHolderForAdapterPosition(prePos - 1) ?: return false
        val preVti = preVh.itemViewType
        // For title, match, match, game, match, lines go above the second match and the last match
        // only; game rows never get one.
        return preVti != TYPE_MATCH_ITEM_TITLE && vti != TYPE_MATCH_ITEM_CONTENT_SUB
    }
}
