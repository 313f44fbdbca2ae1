/*
 * Maps Dota 2 player position codes 0 to 6 to string resources, with 0 standing for all positions
 * and 6 for the coach.
 */
package com.seltetix.commonjisu.team

import androidx.annotation.StringRes
import com.seltetix.commonjisu.R

enum class DotaPosition(val position: Int, @StringRes val resId: Int) {
    ALL(0, R.string.player_position_all),
    FIRST(1, R.string.player_dota_position_first),
    SECOND(2, R.string.player_dota_position_second),
    THIRD(3, R.string.player_dota_position_third),
    FOURTH(4, R.string.player_dota_position_fourth),
    FIFTH(5, R.string.player_dota_position_fifth),
    COACH(6, R.string.coach);

    companion object {
        /**
         * Matches on the position number, not the ordinal, and returns 0 for any other value,
         * which is not a usable resource id, so callers should treat 0 as no label.
         */
        fun getResIdForPosition(position: Int): Int = when(position) {
            ALL.position -> ALL.resId
            FIRST.position -> FIRST.resId
            SECOND.position -> SECOND.resId
            THIRD.position -> THIRD.resId
            FOURTH.position -> FOURTH.resId
            FIFTH.position -> FIFTH.resId
            COACH.position -> COACH.resId
            else -> 0
        }
    }
}
