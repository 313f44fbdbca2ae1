package com.pellario.lib.datetime

import java.util.Locale

/** Duration formatting for the stats screens. */
object DateUtils {

    /** The formatter stats use for durations (this object). */
    val FORMATTER: DateUtils get() = this

    /** Seconds as minutes and seconds: 754 -> "12:34"; negative counts as 0. */
    fun formatMinutesSeconds(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
