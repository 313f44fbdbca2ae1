/*
 * Draws a ring indicator: onDraw paints a full circle in roundColor and then, when max is
 * positive, an arc covering progress/max of it in roundProgressColor. Each property setter calls
 * invalidate, so any change redraws.
 */
package com.seltetix.score.team.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring showing progress of max: the whole ring in roundColor, the progress arc from the top,
 * clockwise, in roundProgressColor; the ring is roundWidth pixels thick.
 */
class RoundProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var roundColor = 0
        set(value) { field = value; invalidate() }
    var roundProgressColor = 0
        set(value) { field = value; invalidate() }
    var roundWidth = 0f
        set(value) { field = value; invalidate() }
    var max = 100
        set(value) { field = value; invalidate() }
    var progress = 0
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the oval, so insetting by half its width keeps it inside the
        // view: roundWidth 10 in a 100×100 view gives an oval from 5 to 95.
        val half = roundWidth / 2
        oval.set(half, half, width - half, height - half)
        paint.strokeWidth = roundWidth
        paint.color = roundColor
        canvas.drawArc(oval, 0f, 360f, false, paint)
        if (max > 0) {
            paint.color = roundProgressColor
            // Progress is clamped to 0..max, and the angle -90 is the top. For example, progress
            // 30 of max 120 sweeps 90 degrees clockwise.
            canvas.drawArc(oval, -90f, 360f * progress.coerceIn(0, max) / max, false, paint)
        }
    }
}
