/*
 * Title row that inflates its own layout and fills it from XML attributes: an optional title text,
 * and an optional background for the number label that setTextValue fills later. If either
 * attribute is omitted, that view keeps its layout default.
 */
package com.seltetix.score.team.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltetix.score.team.R

class TeamHonorTitleView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_team_honor_title, this)
        context.obtainStyledAttributes(attrs, R.styleable.TeamHonorTitleView).apply {
            val title = getString(R.styleable.TeamHonorTitleView_tht_title)//标题
            val background = getDrawable(R.styleable.TeamHonorTitleView_tht_background)//背景
            if (null != title) {
                findViewById<TextView>(R.id.tv_team_honor_title).text = title
            }
            if (null != background) {
                findViewById<TextView>(R.id.tv_team_honor_num).background = background
            }
            // Returns the typed array to the pool, so it must come after the last attribute read.
            recycle()
        }
    }

    fun setTextValue(value: String) {
        findViewById<TextView>(R.id.tv_team_honor_num).text = value
    }
}
