/*
 * Formats dates with SimpleDateFormat in the default locale, packs a timestamp into a
 * yyyyMMdd-style integer, and compares calendars by era and year.
 */
package com.pellario.lib.toolkit.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val monthDayFormat = "MM/dd"
const val monthDayDashFormat = "MM-dd"
const val yearMonthDayFormat = "yyyy/MM/dd"
const val yearMonthDayDashFormat = "yyyy-MM-dd"
const val hourMinuteFormat = "HH:mm"

/** @param fmt 输出的时间格式（如：yyyy/MM/dd HH:mm）
 */
fun formatDate(time: Date, fmt: String): String {
    val format = SimpleDateFormat(fmt, Locale.getDefault())
    return format.format(time)
}

/**
 * 时间戳转int日期
 *
 * @param timestamp (s)
 */
fun toDateInt(timestamp: Long): Int {
    val ca = Calendar.getInstance()
    // The input is in seconds, unlike formatDate(Long), which passes milliseconds straight to
    // Date.
    ca.timeInMillis = timestamp * 1000
    val y = ca[Calendar.YEAR]
    val m = ca[Calendar.MONTH] + 1
    val d = ca[Calendar.DAY_OF_MONTH]
    // MONTH is zero-based, hence the +1; month index 2 and day 5 become 3 and 5, giving the last
    // four digits 0305.
    return y * 10000 + m * 100 + d
}

/** 格式化输出时间  */
fun formatDate(time: Date): String {
    return formatDate(time, yearMonthDayFormat)
}

fun formatDate(timestamp: Long): String {
    return formatDate(Date(timestamp))
}

fun formatDate(timestamp: Long, fmt: String): String {
    return formatDate(Date(timestamp), fmt)
}

fun isSameYear(calendar1: Calendar, calendar2: Calendar): Boolean {
    // Fields 0 and 1 are Calendar.ERA and Calendar.YEAR.
    return calendar1[0] == calendar2[0] && calendar1[1] == calendar2[1]

}
