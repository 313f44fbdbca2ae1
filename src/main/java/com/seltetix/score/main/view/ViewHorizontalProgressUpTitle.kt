/*
 * Shows a titled horizontal bar. The constructor inflates a layout holding a title, a value label
 * and a progress bar, and setData fills all three on a 0 to 100 scale. getTitle reads the title
 * back, and setNull writes only the title. Each method looks its child views up again with
 * findViewById instead of keeping references.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.buildSolid

class ViewHorizontalProgressUpTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_horizontal_progress_up_title, this)
    }

    fun getTitle(): String {
        return findViewById<TextView>(R.id.tv_bar_title).text.toString()
    }

    fun setNull(title: String) {
        findViewById<TextView>(R.id.tv_bar_title).text = title
    }


    fun setData(
        title: String,
        progress: Int,
        dataFormat: ((progress: Int) -> String)? = null,
        titleClick: (() -> Unit)? = null,
        colorId: Int? = null,
        showTriangle: Boolean = true
    ) {
        findViewById<TextView>(R.id.tv_bar_title).text = title
        // When dataFormat is null the raw number is shown, e.g. progress 42 gives "42"; otherwise
        // the formatter's string is shown.
        findViewById<TextView>(R.id.tv_bar_data).text =
            dataFormat?.invoke(progress) ?: progress.toString()
        // Max is fixed at 100, so progress is read as a percentage. ProgressBar clamps values
        // above max, so 130 draws a full bar.
        findViewById<ProgressBar>(R.id.pb).max = 100
        findViewById<ProgressBar>(R.id.pb).progress = progress
        // The triangle is drawn at the end side of the title, which is the right in left-to-right
        // layouts. The click listener is only attached in this branch.
        if (showTriangle) {
            findViewById<TextView>(R.id.tv_bar_title).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_gray_triangle_down,
                0
            )
            // A null titleClick still installs a listener, so a tap does nothing.
            findViewById<TextView>(R.id.tv_bar_title).setOnClickListener { titleClick?.invoke() }
        } else {
            findViewById<TextView>(R.id.tv_bar_title).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, 0, 0
            )
        }
        // Recolour the progress layer (layer 1) of the bar's drawable
        colorId?.let { color ->
            (((findViewById<ProgressBar>(R.id.pb).progressDrawable as LayerDrawable).getDrawable(
                1
            ) as ScaleDrawable).drawable as GradientDrawable).buildSolid(resources.getColor(color))
        }
    }
}
