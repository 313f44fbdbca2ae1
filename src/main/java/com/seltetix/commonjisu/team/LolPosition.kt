/*
 * Maps LOL role codes 0 to 5 to string resources, with 0 for all roles and no coach entry.
 */
package com.seltetix.commonjisu.team

import androidx.annotation.StringRes
import com.seltetix.commonjisu.R

enum class LolPosition(val position: Int, @StringRes val resId: Int) {
    ALL(0, R.string.player_position_all),
    TOP(1, R.string.player_lol_position_top),
    JUNGLE(2, R.string.player_lol_position_jungle),
    MID(3, R.string.player_lol_position_mid),
    ADC(4, R.string.player_lol_position_adc),
    SUPPORT(5, R.string.player_lol_position_support);

    companion object {
        /**
         * Any code outside 0 to 5 returns 0, including 6, which LolCoachPosition uses for the
         * coach.
         */
        fun getResIdForPosition(position: Int): Int = when(position) {
            TOP.position -> TOP.resId
            JUNGLE.position -> JUNGLE.resId
            MID.position -> MID.resId
            ADC.position -> ADC.resId
            SUPPORT.position -> SUPPORT.resId
            ALL.position -> ALL.resId
            else -> 0
        }
    }
}
