/*
 * Shows one talent row: a level number, a description and an icon, from a layout inflated at
 * construction. setData fills all three, while setNull writes only the level and leaves the
 * description and icon as they were.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.seltetix.score.res.R

class ViewMatchDotaTalent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_match_dota_talent, this)
    }

    fun setData(title: String, level: Int, @DrawableRes logoRes: Int) {
        findViewById<TextView>(R.id.tv_match_dota_talent_level).text =
            level.toString()
        findViewById<TextView>(R.id.tv_match_dota_talent_desc).text = title
        // logoRes is a drawable resource id; 0 clears the image.
        findViewById<ImageView>(R.id.iv_match_dota_talent).setImageResource(logoRes)
    }

    fun setNull(level: Int) {
        findViewById<TextView>(R.id.tv_match_dota_talent_level).text =
            level.toString()
    }
}
