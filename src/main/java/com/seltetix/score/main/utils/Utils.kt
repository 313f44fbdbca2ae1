/*
 * Formats a tournament start time as a short date string.
 */
package com.seltetix.score.main.utils

import com.pellario.lib.toolkit.utils.formatDate
import com.pellario.lib.toolkit.utils.isSameYear
import java.util.Calendar
import java.util.Locale

class Utils {
    companion object {
        /**
         * l is in seconds, so it is multiplied by 1000 to get milliseconds. Zero or a negative
         * value returns "?". The year is dropped when isSameYear matches the target with the
         * current time.
         */
        fun getTournamentTime(l: Long): String {
            if (l <= 0)
                return "?"
            val nowCalendar = Calendar.getInstance(Locale.getDefault())
            val targetCalendar = Calendar.getInstance()
            nowCalendar.timeInMillis = System.currentTimeMillis()
            targetCalendar.timeInMillis = l * 1000

            var pattern = "yyyy/MM/dd"
            if (isSameYear(
                    nowCalendar,
                    targetCalendar
                )
            ) {
                pattern = "MM/dd"
            }

            return formatDate(targetCalendar.timeInMillis, pattern)
        }

    }
}
