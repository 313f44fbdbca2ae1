/*
 * Draws fading divider lines over a three-column RecyclerView, horizontal ones between rows and
 * two vertical ones between columns. All drawing happens in onDrawOver after the children, and no
 * item offsets are added, so lines lie on top of item content.
 */
package com.seltetix.score.user.func.member

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.score.startup.R
import com.pellario.lib.rx.ext.ClickUtils

/**
 * 在三列网格上绘制渐变分割线
 */
class GradientDividerDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

    }
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)



    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val count = parent.childCount
        // Row lines are one fewer than the rows among attached children, e.g. 7 children make 3
        // rows and offset 2, while 6 children make 2 rows and offset 1.
        val offset = if (count%3 == 0) count/3 -1 else count/3
        val lineWidth = ClickUtils.dpToPx(parent.context,1f)
        val p = Paint().also {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
        }
        val divideColor = ContextCompat.getColor(parent.context, R.color.divideLineGray)
        // MIRROR tiling over half the width makes each horizontal line transparent at both ends
        // and full color in the middle; the vertical shader below does the same along the height.
        p.shader = LinearGradient(0f, 0f, parent.width / 2f, 0f, Color.TRANSPARENT, divideColor, Shader.TileMode.MIRROR)
        if (offset >= 1){
            // Rows are taken as equal in height, so lines are spaced by parent height divided by
            // the row count.
            val rowWidth = parent.height.toFloat()/(offset+1)
            for (index in 0 until offset){
                c.drawRect(0f,rowWidth * (index+1),parent.width.toFloat(),rowWidth * (index+1) + lineWidth,p)
            }
        }

        p.shader = LinearGradient(0f, 0f, 0f, parent.height / 2f, Color.TRANSPARENT, divideColor, Shader.TileMode.MIRROR)
        val colWidth = parent.width/3f
        c.drawRect(colWidth,0f,colWidth + lineWidth,parent.height.toFloat(),p)
        c.drawRect(colWidth * 2,0f,colWidth*2  + lineWidth,parent.height.toFloat(),p)

    }
}
