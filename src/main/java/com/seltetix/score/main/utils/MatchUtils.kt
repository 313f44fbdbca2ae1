/*
 * Small helpers for match screens: a round-count threshold check, and colouring two team labels by
 * side and round.
 */
package com.seltetix.score.main.utils

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltetix.score.res.R

/**
 * Null counts as not over. For example, 25 gives true and 24 gives false.
 */
fun isCsgoOver24Round(roundNum: Int?): Boolean {
    return roundNum != null && roundNum > 24
}

/**
 * teamSide 1 gives a yellow top and a blue bottom through round 15. Any other value gives the
 * reverse. From round 16 on, the two colours swap.
 */
fun setCSGOTVTextColor(
    teamSide: Int,
    round: Int,
    tvTeamUp: TextView,
    tvTeamDown: TextView,
) {
    // Both colours are resolved through the top view's context. A round of 0 or below takes the
    // first branch, the same as any round up to 15.
    val context = tvTeamUp.context
    if (round <= 15) {
        if (teamSide == 1) {
            tvTeamUp.setTextColor(ContextCompat.getColor(context, R.color.csgo_yellow))
            tvTeamDown.setTextColor(ContextCompat.getColor(context, R.color.csgo_blue))
        } else {
            tvTeamUp.setTextColor(ContextCompat.getColor(context, R.color.csgo_blue ))
            tvTeamDown.setTextColor(ContextCompat.getColor(context, R.color.csgo_yellow))
        }
    } else {
        if (teamSide == 1) {
            tvTeamUp.setTextColor(ContextCompat.getColor(context, R.color.csgo_blue ))
            tvTeamDown.setTextColor(ContextCompat.getColor(context, R.color.csgo_yellow))
        } else {
            tvTeamUp.setTextColor(ContextCompat.getColor(context, R.color.csgo_yellow))
            tvTeamDown.setTextColor(ContextCompat.getColor(context, R.color.csgo_blue ))
        }
    }
}
