/*
 * Turns Unix timestamps and second counts into display strings: clock-style countdowns and
 * durations, absolute dates, and Chinese relative labels such as minutes, hours or days ago. Most
 * methods take seconds and multiply by 1000 for SimpleDateFormat or Calendar; formatDayLabel,
 * formatRelativeTimeMillis and formatDateSmart take milliseconds, the last one optionally seconds.
 * Relative labels subtract the input from the current time, so they depend on the device clock and
 * default time zone. The functions keep no state; formatCountdownSafe wraps formatCountdown.
 */
package com.pellario.lib.datetime

import java.text.SimpleDateFormat
import java.util.Calendar

class UtilsDate {

    /**
     * 日期格式化工具类：
     * 1. 格式化得到剩余时间、经过时间
     * 2. 格式化相对时间、相对日期
     * 3. 其他格式化
     */
    companion object {

        /**
         * 需要显示长时间计数器的Tip文本
         */
        fun formatCountdown(createTime: List<Int>, duration: Long): String {
            // An empty list yields an empty string; any non-empty list must hold at least four
            // entries, since indexes 0 to 3 are read below.
            if (createTime.isEmpty())
                return ""
            // Reference point in epoch seconds: the current time shifted forward by duration,
            // against which elapsed time is measured.
            var originSecond =
                String.format("%010d", System.currentTimeMillis()/1000 + duration).toInt()
            var pastSecond = 0
            // A zero start time at index 2 leaves the elapsed time at zero, so the value at index
            // 3 is used unchanged; negative values there collapse to -1 below.
            if (createTime[2] != 0) {
                pastSecond = originSecond - createTime[2]
            }
            var expession = createTime[3]

            if (expession < 0) {
                expession = -1
            }
            // Index 0 enables live adjustment and index 1 picks the direction: nonzero counts down
            // by the elapsed seconds, zero counts up. Example: [1, 1, 1000, 300] with reference
            // 1100 gives 300 - 100 = 200.
            if (createTime[0] != 0) {
                expession = if (createTime[1] != 0) {
                    expession - pastSecond
                } else {
                    expession + pastSecond
                }
            }
            //expession不大于0直接放弃
            if (expession <= 0) {
                return "0"
            }
            // 200 seconds splits into 3 minutes and 20 seconds, giving "03:20"; minutes above 99
            // are printed with all their digits.
            val min = expession / 60
            val sec = expession - min * 60
            val result = "${padTwoDigits(min)}:${padTwoDigits(sec)}"
            val splits = result.split(":")
            if (splits.size > 1 && splits[1].length == 1) {
                result + "0"
            }
            return result
        }

        /**
         * 给定时长，获取 MM:SS 的显示格式
         */
        fun formatDuration(duration: Int): String {
            // Minutes are not wrapped into hours: 3725 gives "62:05".
            val minutes = duration / 60
            val seconds = duration % 60
            return String.format("%02d:%02d", minutes, seconds)
        }

        /**
         * 默认时间戳为秒：
         *  格式化时间 2020/01/01 11:11
         */
        fun formatDate(date: Long): String {
            // Uses the device's default locale and time zone.
            val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
            //转换成java的毫秒
            val javaDate = date * 1000
            return sdf.format(javaDate)
        }

        /**
         *  格式化时间：当天显示 HH:mm，同一周显示星期几，其他显示 yyyy-MM-dd
         */
        fun formatRelativeDateTime(date: Long): String {
            val current = System.currentTimeMillis()
            val todayCal = Calendar.getInstance()
            val dateCal = Calendar.getInstance()

            todayCal.timeInMillis = current
            dateCal.timeInMillis = date * 1000

            val time = date * 1000
            val todayYear = todayCal.get(Calendar.YEAR)
            val dateYear = dateCal.get(Calendar.YEAR)
            val todayWeek = todayCal.get(Calendar.WEEK_OF_YEAR)
            val dateWeek = dateCal.get(Calendar.WEEK_OF_YEAR)
            val todayDays = todayCal.get(Calendar.DAY_OF_YEAR)
            val dateDays = dateCal.get(Calendar.DAY_OF_YEAR)

            // Checks run in order: the same calendar day shows the clock time, the same year and
            // week shows the weekday, and anything else shows the full date. Future timestamps
            // follow the same rules.
            val dateString =
                if (todayYear == dateYear && todayDays == dateDays) {
                    val simpleDateFormat = SimpleDateFormat("HH:mm")
                    simpleDateFormat.format(time)
                } else if (todayYear == dateYear && todayWeek == dateWeek) {
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
                    // 0 to 6 for formatWeekday.
                    val weekDayNo = dateCal.get(Calendar.DAY_OF_WEEK) - 1
                    formatWeekday(weekDayNo)

                } else {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    simpleDateFormat.format(time)
                }
            return dateString
        }

        /**
         * 根据秒数，格式化对应时间以前
         *  格式化时间
         */
        fun formatRecentTime(timeSecond: Long): String {
            // A timestamp in the future gives a negative interval and falls into the first branch.
            val timeInterval = System.currentTimeMillis() / 1000 - timeSecond
            return when {
                timeInterval < 60 -> {
                    "1分钟前"
                }
                // The ranges overlap at their ends and the first match wins: 3600 gives "60分钟前"
                // and 86400 gives "24小时前"; 7200 gives "2小时前". Anything over seven days shows the
                // absolute date.
                timeInterval in 60..3600 -> {
                    "${timeInterval / 60}分钟前"
                }
                timeInterval in 3600..86400 -> {
                    "${timeInterval / 60 / 60}小时前"
                }
                timeInterval in 86400..604800 -> {
                    "${timeInterval / 60 / 60 / 24}天前"
                }
                else -> {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    simpleDateFormat.format(timeSecond * 1000)
                }
            }
        }

        /**
         * 格式化相对时间【多少分钟/小时/天/星期（周）/月前】
         *    会受最小单位时间（秒）的精度影响，例如最小单位时间为：86399 秒，也就是23小时59分钟59秒，返回的是 23小时前，
         *    因此对于相对时间的描述，说的是一个大概时间
         */
        fun formatRelativeTime(timeSecond: Long): String {
            val timeInterval = System.currentTimeMillis() / 1000 - timeSecond
            return when {
                timeInterval < 60 -> {
                    "1分钟前"
                }
                timeInterval in 60..3600 -> {
                    "${timeInterval / 60}分钟前"
                }
                timeInterval in 3600..86400 -> {
                    "${timeInterval / 60 / 60}小时前"
                }
                timeInterval in 86400..604800 -> {
                    "${timeInterval / 60 / 60 / 24}天前"
                }
                // Weeks and 30-day months continue the scale. 2592000 seconds still lands here as
                // 4 weeks, and anything past 360 days shows a two-digit-year date.
                timeInterval in 604800..2592000 -> {
                    "${timeInterval / 60 / 60 / 24 / 7}周前"
                }
                timeInterval in 2592000..31104000 -> {
                    "${timeInterval / 60 / 60 / 24 / 30}个月前"
                }
                else -> {
                    val simpleDateFormat = SimpleDateFormat("yy-MM-dd")
                    simpleDateFormat.format(timeSecond * 1000)
                }
            }
        }

        /**
         *  简短格式化相对时间，格式化相对时间【多少分钟/小时前】
         */
        fun formatElapsedShort(timeSecond: Long): String {
            val interval = System.currentTimeMillis() / 1000 - timeSecond
            return when {
                interval < 60 -> {
                    "1分钟前"
                }
                interval in 60..3600 -> {
                    "${interval / 60}分钟前"
                }
                // Intervals over a day return an empty string rather than a date.
                interval in 3600..86400 -> {
                    "${interval / 60 / 60}小时前"
                }
                else -> ""
            }
        }

        /**
         * 格式化时间轴：如：多少分钟/小时/天/星期/月前，参数为毫秒
         */
        fun formatRelativeTimeMillis(timeMillis: Long): String {
            // Integer division drops the sub-second part before the seconds-based formatting.
            return formatRelativeTime(timeMillis / 1000)
        }

        /**
         * 格式化时间
         */
        fun formatDayLabel(timeMillis: Long): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val today = calendar[Calendar.DAY_OF_YEAR]
            val theday = Calendar.getInstance()
            val theTag = theday[Calendar.DAY_OF_YEAR]
            // Only day-of-year values are compared, and the year is not checked. A target one day
            // after today gives a difference of 1 and "明天".
            if (today == theTag) {
                return "今天"
            } else if (today - theTag == 1) {
                return "明天"
            } else if (today - theTag == -1) {
                return "昨天"
            }
            // Other days show the zero-padded month and day, e.g. March 5 gives "03-05".
            val monthStr = String.format("%02d", month)
            val dayStr = String.format("%02d", day)
            return "$monthStr-$dayStr"
        }

        fun formatCountdownSafe(createTime: List<Int>, duration: Long): String {
            val originTimeString = formatCountdown(createTime,duration)
            // Maps both the empty result and the expired "0" result to "00:00", so callers always
            // get clock-style text.
            if (originTimeString.isEmpty() || originTimeString == "0") {
                return "00:00"
            }

            return originTimeString
        }

        /**
         * 根据秒数，格式化成 月-日 的时间格式
         */
        fun formatMonthDay(date: Long): String {
            val sdf = SimpleDateFormat("MM-dd")
            val javaDate = date * 1000
            return sdf.format(javaDate)
        }

        fun formatMinutesSeconds(duration: Int): String {
            // Gives the same text as formatDuration: 125 becomes "02:05".
            val m = duration % 60
            val minutes = String.format("%02d", m)
            val h = String.format("%02d", duration / 60)
            return "$h:$minutes"
        }

        /**
         * 根据秒数，格式化成 年-月-日 的时间格式
         */
        fun formatDateTime(date: Long): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            //转换成java的毫秒
            val time = date * 1000
            return sdf.format(time)
        }

        /**
         * 日期智能格式化
         * - 当年：显示 MM-dd（如 09-06）
         * - 非当年：显示 yyyy-MM（如 2025-09）
         */
        fun formatDateSmart(timeMillis: Long, seconds: Boolean = false): String {
            val calendar = Calendar.getInstance()
            // The seconds flag lets callers pass Unix seconds instead of milliseconds.
            calendar.timeInMillis = if (seconds) timeMillis * 1000 else timeMillis

            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val currentYear = Calendar.getInstance()[Calendar.YEAR]

            // Example: a September 6 timestamp gives "09-06" in the current year; in another year
            // it gives the year followed by "-09", and the day is dropped.
            return if (year == currentYear) {
                val monthStr = String.format("%02d", month)
                val dayStr = String.format("%02d", day)
                "$monthStr-$dayStr"
            } else {
                val monthStr = String.format("%02d", month)
                "$year-$monthStr"
            }
        }

        private fun formatWeekday(weekDayNo: Int): String {
            return when (weekDayNo) {
                // Both 0 and 7 map to Sunday; values outside 0 to 7 give an empty string.
                0, 7 -> "星期日"
                1 -> "星期一"
                2 -> "星期二"
                3 -> "星期三"
                4 -> "星期四"
                5 -> "星期五"
                6 -> "星期六"
                else -> ""
            }
        }

        private fun padTwoDigits(minutes: Int): String {
            // Pads to two digits only. formatCountdown never passes a negative value here, because
            // it returns early when the count is not positive.
            return if (minutes < 10) "0$minutes" else "$minutes"
        }
    }

}
