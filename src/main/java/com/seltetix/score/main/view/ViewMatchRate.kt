/*
 * Displays a two-sided comparison: a title, the left and right values as text, and a ring whose
 * progress out of 100 is the right side's share of the total. The layout is inflated once in init,
 * and setData then fills it and returns the view for chaining.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.dpToPxInt
import kotlinx.android.synthetic.main.view_match_event_rate.view.*

class ViewMatchRate @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    init {
        inflate(mContext, R.layout.view_match_event_rate, this)
        // Ring styling is set once here, a 4dp stroke converted to pixels and a transparent inner
        // fill, so later data calls only change values and colors.
        percent_rate.setRoundWidth(dpToPxInt(4f))
        percent_rate.innerRoundColor=resources.getColor(R.color.colorTransparent)
    }

    // Shows the title with zero values and an even split.
    fun setNull(
        @ColorRes leftColorRes: Int,
        @ColorRes rightColorRes: Int,
        title: String
    ) {
        tv_percent_title.text = title
        tv_left_data.text = "0"
        tv_right_data.text = "0"
        percent_rate.max = 100
        percent_rate.progress = 50
        percent_rate.roundColor = resources.getColor(leftColorRes)
        percent_rate.roundProgressColor = resources.getColor(rightColorRes)
    }

    fun setData(
        @ColorRes leftColorRes: Int,
        @ColorRes rightColorRes: Int,
        title: String,
        leftData: Float,
        rightData: Float,
        dataFormat: ((Float) -> String)? = { it.toInt().toString() }
    ): ViewMatchRate {
        tv_percent_title.text = title
        // If dataFormat is passed as null, the raw Float text is shown, so 2.5 stays "2.5"; the
        // default formatter truncates to an integer, so 2.9 shows "2".
        tv_left_data.text = dataFormat?.invoke(leftData) ?: leftData.toString()
        tv_right_data.text = dataFormat?.invoke(rightData) ?: rightData.toString()
        percent_rate.max = 100
        // Progress is the right value's percentage of the sum, truncated: left 3 and right 1 give
        // 1 / 4 * 100 = 25. A zero sum would divide by zero, so it falls back to the same even 50
        // that setNull uses.
        leftData.plus(rightData).takeIf { it != 0f }?.let {
            percent_rate.progress = (rightData / it * 100).toInt()
        } ?: run {
            percent_rate.progress = 50
        }
        percent_rate.roundColor = resources.getColor(leftColorRes)
        percent_rate.roundProgressColor = resources.getColor(rightColorRes)
        return this
    }

    // Leaves the colors unchanged.
    fun setColor(@ColorRes colorId:Int,@ColorRes colorSubId:Int):ViewMatchRate{
        return this
    }
}
