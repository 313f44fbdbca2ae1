/*
 * Stateless date helpers that use the device's default time zone.
 */
package com.seltetix.score.main.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object CalendarUtil {
    /**
     * 按指定格式获取日期字符串
     */
    fun getDate(sdf: SimpleDateFormat, timeStamp: Long): String {
        val date = sdf.format(Date(timeStamp))
        return date
    }

    /**
     * 获取 0（周日）~ 6（周六）
     */
    fun getWeekIndex(timeStamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a Monday gives 2 - 1 = 1.
        val week = calendar.get(Calendar.DAY_OF_WEEK) - 1
        return week
    }

    /**
     * 获取 0（周日）~ 6（周六）
     */
    fun getWeekIndex(year: Int, month: Int, dayOfMonth: Int): Int {
        val calendar = Calendar.getInstance()
        // Month is zero-based, so 0 is January. Time-of-day fields keep the current time.
        calendar.set(year, month, dayOfMonth)
        val week = calendar.get(Calendar.DAY_OF_WEEK) - 1
        return week
    }
}
