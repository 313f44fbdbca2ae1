/*
 * Builds, in code, a centered horizontal row of a 12sp title followed by an image view. Only
 * android:text is read from the layout; the title can later be read or replaced, and
 * setStatsSortIcon swaps the arrow image.
 */
package com.seltetix.commonjisu.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * A column title of a stats table: its text (android:text in the layout) and a sort arrow after
 * it.
 */
class StatsTitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val sortView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Only one attribute is requested, so index 0 is android:text; it is null when the layout
        // leaves it out.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        a.recycle()
        titleView.textSize = 12f
        // The title is added first, so the arrow always sits after it.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(sortView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    val statsTitle: CharSequence get() = titleView.text

    fun setStatsTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setStatsSortIcon(@DrawableRes resId: Int) {
        sortView.setImageResource(resId)
    }
}
