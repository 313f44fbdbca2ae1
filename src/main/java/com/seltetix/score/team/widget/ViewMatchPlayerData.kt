package com.seltetix.score.team.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltetix.score.team.R.IdRes
import com.seltetix.score.team.R.LayoutRes

class ViewMatchPlayerData @JvmOverloads constructor(
    context: Context, attrip: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrip, defStyleAttr) {

    init {
        // Passing this as the root attaches the layout's views directly to this view.
        View.inflate(context, LayoutRes.layout_player_data, this)
    }

    fun setData(titleId: Int, data: String, subData: String) {
        // titleId must be a string resource id; it is resolved here.
        setData(context.getString(titleId), data, subData)
    }

    fun setData(title: String, data: String, subData: String) {
        findViewById<TextView>(IdRes.tv_data_title).text = title
        findViewById<TextView>(IdRes.tv_data).text = data
        findViewById<TextView>(IdRes.tv_data_sub).text = subData
    }

}
