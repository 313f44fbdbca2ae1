/*
 * Formats epoch-millisecond Long values with the default locale's date and date-time styles, and
 * does calendar-day arithmetic in the default time zone. The full variants take the locale's FULL
 * pattern and edit it through applyPattern, so the output follows the device locale but drops
 * selected fields. daysBetween, addDays and isToday each build their own Calendar and share no
 * state.
 */
package com.seltetix.commonjisu.extensions

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 日期格式化工具类
 * 长期
 */
fun Long.formatLongDate(): String {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(this)
}

fun Long.formatMediumDate(): String {
    return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(this)
}

fun Long.formatShortDate(): String {
    return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(this)
}

fun Long.formatFullDateTime(): String {
    // The cast exposes toPattern and applyPattern, and throws ClassCastException if the locale's
    // instance is not a SimpleDateFormat.
    val format = DateFormat.getDateTimeInstance(
        DateFormat.FULL, DateFormat.FULL, Locale.getDefault()
    ) as SimpleDateFormat
    // Strips the AM/PM marker (switching the hour to 24-hour) and then the time zone from the
    // locale's full pattern, then collapses the doubled space. Example: "h:mm:ss a z" becomes
    // "H:mm:ss  z", then "H:mm:ss  ", then "H:mm:ss ".
    format.applyPattern(format.toPattern().replace("a", "").replace("h", "H").replace("K", "H"))
    format.applyPattern(format.toPattern().replace("z", ""))
    format.applyPattern(format.toPattern().replace("  ", " "))
    "format full:${format.toPattern()}"
    return format.format(this)
}

fun Long.formatLongDateTime(): String {
    return DateFormat.getDateTimeInstance(
        DateFormat.LONG, DateFormat.LONG, Locale.getDefault()
    ).format(this)
}

fun Long.formatMediumDateTime(): String {
    val format = DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()
    ) as SimpleDateFormat
    "format medium:${format.toPattern()}"
    return format.format(this)
}

fun Long.formatShortDateTime(): String {
    val format = DateFormat.getDateTimeInstance(
        DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()
    ) as SimpleDateFormat
    "format short:${format.toPattern()}"
    return format.format(this)
}

fun Long.formatFullDate(showWeekday: Boolean = false): String {
    val format = DateFormat.getDateInstance(
        DateFormat.FULL, Locale.getDefault()
    ) as SimpleDateFormat
    // Removing every E letter drops the weekday field whatever its width; with showWeekday true,
    // the locale's full pattern is used unchanged.
    if (!showWeekday) {
        format.applyPattern(format.toPattern().replace("E", ""))
    }
    return format.format(this)
}

/**
 * 获取两个时间相差多少天
 */
fun Long.daysBetween(toTime: Long): Long {
    // Both times are cut back to local midnight, so only calendar days count. fromCalendar takes
    // toTime, so the result is this minus toTime: a receiver of 3 March 10:00 with toTime 1 March
    // 23:00 gives 2, and swapping them gives -2.
    val fromCalendar = Calendar.getInstance()
    fromCalendar.timeInMillis = toTime
    fromCalendar[Calendar.HOUR_OF_DAY] = 0
    fromCalendar[Calendar.MINUTE] = 0
    fromCalendar[Calendar.SECOND] = 0
    fromCalendar[Calendar.MILLISECOND] = 0

    val toCalendar = Calendar.getInstance()
    toCalendar.timeInMillis = this
    toCalendar[Calendar.HOUR_OF_DAY] = 0
    toCalendar[Calendar.MINUTE] = 0
    toCalendar[Calendar.SECOND] = 0
    toCalendar[Calendar.MILLISECOND] = 0
    // One day is 86,400,000 ms. The quotient is rounded so daylight saving shifts do not lose a day.
    return Math.round((toCalendar.time.time - fromCalendar.time.time) / (24.0 * 60 * 60 * 1000))
}

/**
 * 时间 + days 天
 */
fun Long.addDays(num: Int): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    // add carries over month and year boundaries and accepts negative counts, so 30 January plus 3
    // gives 2 February in a non-leap year.
    calendar.add(Calendar.DATE, num)
    return calendar
}

/**
 * 是否是今天
 */
fun Long.isToday(): Boolean {
    // Both calendars use the default time zone, so today means the device's local day and the time
    // of day is ignored.
    val currentCalendar = Calendar.getInstance()
    currentCalendar.timeInMillis = (System.currentTimeMillis())
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = (this)

    return currentCalendar[Calendar.ERA] === calendar[Calendar.ERA] && // 公元
            currentCalendar[Calendar.YEAR] === calendar[Calendar.YEAR] &&
            currentCalendar[Calendar.DAY_OF_YEAR] === calendar[Calendar.DAY_OF_YEAR]
}
