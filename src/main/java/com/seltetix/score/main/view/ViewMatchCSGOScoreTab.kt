/*
 * Renders one round cell of a score strip: a round label plus a single icon placed in either the
 * top or the bottom half of the cell. setData picks the half from whichever win code is non-zero
 * and re-anchors the icon's constraints. It then calls showIcon, which maps that code to a
 * drawable and a tint colour. Both setData overloads return the view itself, so calls can be
 * chained.
 */
package com.seltetix.score.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.seltetix.score.res.R
import com.pellario.lib.toolkit.utils.setTintColor

class ViewMatchCSGOScoreTab @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {

    init {
        inflate(mContext, R.layout.view_csgo_round_score, this)
    }

    /**
     * Maps a win code to an icon and a tint: 1 is the kill icon in blue, 2 the kill icon in
     * yellow, 3 the boom icon in yellow, 4 the solve-boom icon in blue and 5 the time-out icon in
     * blue. Any other code clears the image.
     */
    private fun showIcon(status: Int) {
        when (status) {
            1 -> {
                findViewById<ImageView>(R.id.iv_score_tab).setImageResource(
                    R.drawable.icon_csgo_kill_green
                )
                findViewById<ImageView>(R.id.iv_score_tab).setTintColor(
                    ContextCompat.getColor(
                        context, R.color.csgo_blue
                    )
                )
            }

            2 -> {
                findViewById<ImageView>(R.id.iv_score_tab).setImageResource(
                    R.drawable.icon_csgo_kill_green
                )
                findViewById<ImageView>(R.id.iv_score_tab).setTintColor(
                    ContextCompat.getColor(
                        context, R.color.csgo_yellow
                    )
                )
            }

            3 -> {
                findViewById<ImageView>(R.id.iv_score_tab).setImageResource(
                    R.drawable.icon_csgo_boom_green
                )
                findViewById<ImageView>(R.id.iv_score_tab).setTintColor(
                    ContextCompat.getColor(
                        context, R.color.csgo_yellow
                    )
                )
            }

            4 -> {
                findViewById<ImageView>(R.id.iv_score_tab).setImageResource(
                    R.drawable.icon_csgo_solve_boom_green
                )
                findViewById<ImageView>(R.id.iv_score_tab).setTintColor(
                    ContextCompat.getColor(
                        context, R.color.csgo_blue
                    )
                )
            }

            5 -> {
                findViewById<ImageView>(R.id.iv_score_tab).setImageResource(
                    R.drawable.icon_csgo_time_out_green
                )
                findViewById<ImageView>(R.id.iv_score_tab).setTintColor(
                    ContextCompat.getColor(
                        context, R.color.csgo_blue
                    )
                )
            }

            else -> {
                // Resource id 0 removes the image from the view.
                findViewById<ImageView>(R.id.iv_score_tab).setImageResource(0)
            }
        }
    }

    fun setData(round: String, topWin: Int, bottomWin: Int): ViewMatchCSGOScoreTab {
        findViewById<TextView>(R.id.tv_score_tab_round).text = round
        // topWin is checked first, so if both codes are non-zero the icon goes in the top half and
        // bottomWin is ignored. For example, setData("3", 2, 1) shows the yellow kill icon at the
        // top.
        if (topWin != 0) {
            val params =
                findViewById<ImageView>(R.id.iv_score_tab).layoutParams as ConstraintLayout.LayoutParams
            // Constraining top to the top view and bottom to the mid view places the icon between
            // those two views, in the upper half.
            params.topToTop = R.id.view_score_tab_top
            params.bottomToBottom = R.id.view_score_tab_mid
            // Assigning layoutParams back, rather than only mutating them, requests a new layout
            // so the new anchors take effect.
            findViewById<ImageView>(R.id.iv_score_tab).layoutParams = params
            showIcon(topWin)
        } else if (bottomWin != 0) {
            val params =
                findViewById<ImageView>(R.id.iv_score_tab).layoutParams as ConstraintLayout.LayoutParams
            // Mirrors the top case using the mid and bottom views, so the icon sits in the lower
            // half.
            params.topToTop = R.id.view_score_tab_mid
            params.bottomToBottom = R.id.view_score_tab_bottom
            findViewById<ImageView>(R.id.iv_score_tab).layoutParams = params
            showIcon(bottomWin)
        } else {
            // When neither side won the round, the icon is cleared and its anchors stay as any
            // earlier call left them.
            findViewById<ImageView>(R.id.iv_score_tab).setImageResource(0)
        }
        return this
    }


    /**
     * This overload only converts the number to text, so round 12 shows the label "12".
     */
    fun setData(round: Int, topWin: Int, bottomWin: Int): ViewMatchCSGOScoreTab {
        return setData(round.toString(),topWin,bottomWin)
    }
}
