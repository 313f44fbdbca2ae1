/*
 * An image span that draws a fresh, square copy of the emoji drawable, drawableSize pixels on each
 * side, centred on the text line instead of resting on the baseline. getSize also rewrites the
 * line's font metrics, so the line height follows the emoji height. Both draw and getSize build
 * their drawable through getDrawable, so the bounds they use always match.
 */
package com.seltetix.emoji

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.graphics.drawable.DrawableCompat
import com.pellario.lib.rx.ext.dpToPxInt

class EmojiSpan(private val drawable: Drawable, private val drawableSize: Int) :
    ImageSpan(drawable, ALIGN_BASELINE) {

    fun getSourceDrawable() = drawable

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = getDrawable()
        val fontMetricsInt = paint.fontMetricsInt
        // Center the drawable vertically on the text line
        val transY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 - (drawable.bounds.bottom / 2)
        canvas.save()
        // Shifts right by 1dp, which is half of the 2dp that getSize adds to the width.
        canvas.translate(x + 1f.dpToPxInt(), transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getDrawable() = drawable.constantState.let {
        // Uses a new drawable from the constant state when there is one, so mutate and setBounds
        // do not change the source drawable. Otherwise the source itself is wrapped.
        val drawable = if (null == it) drawable else it.newDrawable()
        DrawableCompat.wrap(drawable).mutate().apply {
            this.setBounds(0, 0, drawableSize, drawableSize)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val d = getDrawable()
        val rect = d.bounds
        if (null != fm) {
            val m: Paint.FontMetrics = paint.fontMetrics
            val h = (m.bottom - m.top).toInt()
            val oh = (rect.bottom - rect.top) / 2

            // Centres the metrics on half the drawable height plus a quarter of the font height in
            // each direction. For a 40px drawable and a 48px font height: descent is 20-12=8 and
            // ascent is -(20+12)=-32.
            fm.descent = oh - h / 4
            fm.ascent = -(oh + h / 4)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // The width is the drawable width plus 2dp of spacing.
        return rect.right + 2f.dpToPxInt()
    }
}
