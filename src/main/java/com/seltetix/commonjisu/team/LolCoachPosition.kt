/*
 * Maps LOL role codes 0 to 6 to string resources, with 0 for all roles and 6 for the coach.
 */
package com.seltetix.commonjisu.team

import androidx.annotation.StringRes
import com.seltetix.commonjisu.R

/**
 * Numbering differs from LolPosition: here ADC is 1 and TOP is 3, while LolPosition has TOP 1 and
 * ADC 4, so read each code with its own enum.
 */
enum class LolCoachPosition(val position: Int, @StringRes val resId: Int) {
    ALL(0, R.string.player_position_all),
    ADC(1, R.string.player_lol_position_adc),
    MID(2, R.string.player_lol_position_mid),
    TOP(3, R.string.player_lol_position_top),
    JUNGLE(4, R.string.player_lol_position_jungle),
    SUPPORT(5, R.string.player_lol_position_support),
    COACH(6, R.string.coach);

    companion object {
        fun getResIdForPosition(position: Int): Int = when(position) {
            ALL.position -> ALL.resId
            ADC.position -> ADC.resId
            MID.position -> MID.resId
            TOP.position -> TOP.resId
            JUNGLE.position -> JUNGLE.resId
            SUPPORT.position -> SUPPORT.resId
            COACH.position -> COACH.resId
            else -> 0
        }
    }
}
