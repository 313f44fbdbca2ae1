/*
 * Compound view that shows one statistic as a title, a main value and a sub value, inflated from
 * its own layout at construction. The resource-id overload resolves the title string and hands off
 * to the string overload, which writes all three text views.
 */
package com.seltetix.score.team.widget

import com.seltetix.score.team.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class ViewMatchPlayerData @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.layout_player_data, this)
    }

    fun setData(titleId: Int, data: String, subData: String) {
        setData(context.getString(titleId), data, subData)
    }

    fun setData(title: String, data: String, subData: String) {
        findViewById<TextView>(R.id.tv_data_title).text = title
        findViewById<TextView>(R.id.tv_data).text = data
        findViewById<TextView>(R.id.tv_data_sub).text = subData
    }

}
