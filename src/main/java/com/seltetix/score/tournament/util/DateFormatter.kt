/*
 * Formats a Unix time in seconds as a short date, leaving out the year when it matches the current
 * year.
 */
package com.seltetix.score.tournament.util

import com.pellario.lib.toolkit.utils.formatDate
import com.pellario.lib.toolkit.utils.isSameYear
import java.util.Calendar
import java.util.Locale

object DateFormatter {
    fun formatDate(seconds: Long): String {
        // Zero and negative times render as a question mark.
        if (seconds <= 0) return "?"

        val now = Calendar.getInstance(Locale.getDefault())
        val target = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()
        // Seconds become milliseconds, e.g. 1700000000 to 1700000000000.
        target.timeInMillis = seconds * 1000

        val formatPattern = if (isSameYear(now, target)) {
            "MM/dd"
        } else {
            "yyyy/MM/dd"
        }

        return formatDate(target.timeInMillis, formatPattern)
    }
}
