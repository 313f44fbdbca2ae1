package com.pellario.lib.base.utils

import com.pellario.lib.datetime.UtilsDate

/**
 * A match's timer as sent with its events ([running, counting down, sent at (s), seconds]) as
 * clock text, moved on by the time since it was sent; [offset] is the server clock's difference
 * in seconds. An empty or run-out timer reads "00:00".
 */
object TimerFormatter {

    fun formatTimer(timer: List<Int>, offset: Long): String = UtilsDate.formatCountdownSafe(timer, offset)
}
