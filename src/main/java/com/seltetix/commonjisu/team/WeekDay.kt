/*
 * Maps day indexes 1 to 7, starting with Sunday, to weekday string resources.
 */
package com.seltetix.commonjisu.team

import androidx.annotation.StringRes
import com.seltetix.commonjisu.R

/**
 * The numbering matches java.util.Calendar's DAY_OF_WEEK values, where SUNDAY is 1 and SATURDAY is
 * 7.
 */
enum class WeekDay(val index: Int, @StringRes val resId: Int) {
    SUNDAY(1, R.string.week_sun),
    MONDAY(2, R.string.week_mon),
    TUESDAY(3, R.string.week_tue),
    WEDNESDAY(4, R.string.week_wed),
    THURSDAY(5, R.string.week_thu),
    FRIDAY(6, R.string.week_fri),
    SATURDAY(7, R.string.week_sat);

    companion object {
        // Unknown indexes map to MONDAY
        fun findByIndex(index: Int): WeekDay = when(index) {
            SUNDAY.index -> SUNDAY
            MONDAY.index -> MONDAY
            TUESDAY.index -> TUESDAY
            WEDNESDAY.index -> WEDNESDAY
            THURSDAY.index -> THURSDAY
            FRIDAY.index -> FRIDAY
            SATURDAY.index -> SATURDAY
            else -> MONDAY
        }
    }
}
