package com.seltetix.score.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltetix.score.res.R

/**
 * A stat compared between two players: the title, each side's value (formatted) with an optional
 * line under it, and two bars filled by each side's share of the sum. Each side is set on its own.
 */
class ViewHorizontalUpTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mLeftData = 0.0
    private var mRightData = 0.0

    init {
        View.inflate(context, R.layout.view_horizontal_match_bar_with_center_title, this)
        findViewById<ProgressBar>(R.id.pb_left).layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_bar_title).text = title
    }

    fun setLeftData(title: String, data: Double, dataFormat: (Double) -> String, subData: String? = null) {
        setTitle(title)
        mLeftData = data
        show(R.id.tv_bar_left_data, R.id.tv_bar_left_sub_data, dataFormat(data), subData)
    }

    fun setRightData(title: String, data: Double, dataFormat: (Double) -> String, subData: String? = null) {
        setTitle(title)
        mRightData = data
        show(R.id.tv_bar_right_data, R.id.tv_bar_right_sub_data, dataFormat(data), subData)
    }

    private fun show(dataId: Int, subId: Int, text: String, subData: String?) {
        findViewById<TextView>(dataId).text = text
        findViewById<TextView>(subId).apply {
            visibility = if (subData.isNullOrEmpty()) View.GONE else View.VISIBLE
            this.text = subData
        }
        // both bars out of 100: each side's share of the sum (negative values count as 0)
        val left = mLeftData.coerceAtLeast(0.0)
        val right = mRightData.coerceAtLeast(0.0)
        val sum = left + right
        findViewById<ProgressBar>(R.id.pb_left).apply { max = 100; progress = if (sum == 0.0) 0 else (left / sum * 100).toInt() }
        findViewById<ProgressBar>(R.id.pb_right).apply { max = 100; progress = if (sum == 0.0) 0 else (right / sum * 100).toInt() }
    }
}
