/*
 * Turns timestamps into display text: day labels such as today, tomorrow or a month-day joined to
 * a 24-hour time, HH:mm:ss countdowns, localized month-day strings and whole-day differences.
 * formatDuration relies on daysBetween to remove full days before it splits the rest into hours,
 * minutes and seconds. buildEventPopup reads a match popup message and uses the game ID and event
 * index to pick icons, a label and short content for an EventPopupModel. Calendar comparisons use
 * the device's default time zone, and SimpleDateFormat uses the locale from LanguageManager.
 */
package com.seltetix.commonjisu.crypto

import android.content.Context
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.ext.formatDate
import com.seltetix.commonjisu.extensions.checkAndGetData
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.model.EventPopupModel
import com.seltetix.commonjisu.team.Game
import cyralix.api.app_common.AppCommonOuterClass
import com.pellario.lib.base.utils.TimerFormatter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * 说明 :日期格式化
 */
object DateUtils {

    /**
     * Milliseconds in one day, 86,400,000, which fits in an Int; formatDuration widens it to Long
     * before multiplying it by a day count.
     */
    const val MILLIS_PER_DAY: Int = 24 * 60 * 60 * 1000

    /**
     * Builds a day part and then appends a space and HH:mm. The day part is the today string when
     * both the year and the day of year match now, "MM月dd日" for another day in this year, and
     * formatDate's output for another year. For example, earlier today at 09:30 gives the today
     * string followed by " 09:30".
     */
    fun formatDateTime(timeDate: Long, context: Context): String {
        var result = ""

        val currentCalendar = Calendar.getInstance()
        val dateCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = System.currentTimeMillis()
        dateCalendar.timeInMillis = timeDate

        val currentYear = currentCalendar[Calendar.YEAR]
        val currentDayOfYear = currentCalendar[Calendar.DAY_OF_YEAR]
        val dateYear = dateCalendar[Calendar.YEAR]
        val dateDayOfYear = dateCalendar[Calendar.DAY_OF_YEAR]

        if (dateYear == currentYear) {
            if (currentDayOfYear == dateDayOfYear) {
                result += context.resources.getString(R.string.today)
            } else {
                val downloadDateFormat = SimpleDateFormat(
                    "MM月dd日",
                    LanguageManager.lazyInstance.getSystemLanguage(context)
                )
                val downloadDate = downloadDateFormat.format(timeDate)
                result += downloadDate
            }
        } else {
            result += timeDate.formatDate()
        }

        val downloadTimeFormat =
            SimpleDateFormat("HH:mm", LanguageManager.lazyInstance.getSystemLanguage(context))
        val downloadTime = downloadTimeFormat.format(timeDate)
        result = result + " " + downloadTime

        return result
    }

    // 传入目标日期和当前日期，得到还剩多少时分秒
    fun formatDuration(currentDate: Long, targetDate: Long): String {
        // The parameters are copied into vars so that targetDate can be cut down step by step to
        // the leftover seconds.
        var currentDate: Long = currentDate
        var targetDate: Long = targetDate
        // 这是当天与总得时间之间相隔了几天
        val dayDuration: Long = MILLIS_PER_DAY.toLong() * daysBetween(currentDate, targetDate)
        // Removing the start time and the whole days leaves less than one day, so days never
        // appear in the result. Example: current 0 and target 90,061,000 ms give 1 day and
        // 3,661,000 ms left over, which is 3661 s, or 1 hour, 1 minute and 1 second, so the result
        // is "01:01:01".
        targetDate -= (currentDate + dayDuration)
        // 将毫秒转换成秒
        targetDate /= 1000
        // 相隔多少小时
        val hour: Long = targetDate / 60 / 60
        // 一小时为3600秒
        targetDate -= (3600 * hour)
        // 此时还剩多少分
        val minute: Long = targetDate / 60
        // 还剩多少秒
        val second: Long = targetDate % 60
        // %02d pads each field to two digits; a target before current gives fields printed with a
        // minus sign.
        val formatHour: String = String.format("%02d", hour)
        val formatMinute: String = String.format("%02d", minute)
        val formatSecond: String = String.format("%02d", second)
        return "$formatHour:$formatMinute:$formatSecond"
    }

    /***
     * @param isStamp  为true时日期与时间之间用逗号分隔，否则用空格  默认true
     */
    fun formatDateAndTime(
        timeDate: Long,
        context: Context,
        isStamp: Boolean = true,
    ): String {

        // Uses the same day logic as formatDateTime but adds the tomorrow label when the day of
        // year is exactly one more than today's. Other days use formatDate. The check runs only
        // within the same year, so a step from Dec 31 to Jan 1 falls through to formatDate.
        var result = ""

        val currentCalendar = Calendar.getInstance()
        val dateCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = System.currentTimeMillis()
        dateCalendar.timeInMillis = timeDate

        val currentYear = currentCalendar[Calendar.YEAR]
        val currentDayOfYear = currentCalendar[Calendar.DAY_OF_YEAR]
        val dateYear = dateCalendar[Calendar.YEAR]
        val dateDayOfYear = dateCalendar[Calendar.DAY_OF_YEAR]

        if (dateYear == currentYear) {
            if (currentDayOfYear == dateDayOfYear) {
                result += context.resources.getString(R.string.today)
            } else if ((dateDayOfYear - currentDayOfYear) == 1) {
                result += context.resources.getString(R.string.tomorrow)
            } else {
                result += timeDate.formatDate()
            }
        } else {
            result += timeDate.formatDate()
        }

        val downloadTimeFormat =
                SimpleDateFormat("HH:mm", LanguageManager.lazyInstance.getSystemLanguage(context))
        val downloadTime = downloadTimeFormat.format(timeDate)
        // isStamp chooses the separator: true gives "day,HH:mm" and false gives "day HH:mm".
        result = "$result" + (if (isStamp) "," else " ") + "$downloadTime"

        return result
    }

    /**
     * Calendar.MONTH counts from zero, so it indexes match_month_array directly, and the array
     * needs twelve entries. For March 5 the result is array[2] followed by "05", with no space for
     * Chinese and with a space otherwise.
     */
    fun formatMonthDay(calendar: Calendar, context: Context): String {
        var month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val array = context.resources.getStringArray(R.array.match_month_array)
        return if (LanguageManager.lazyInstance.isChinese(context)) {
            "${array[month]}${String.format("%02d", day)}"
        } else {
            "${array[month]} ${String.format("%02d", day)}"
        }
    }

    /**
     * 计算两个日期之间相差的天数
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    fun daysBetween(smdate: Long, bdate: Long): Int {
        // The division truncates toward zero, so 1.9 days gives 1, and a bdate earlier than smdate
        // gives zero or a negative count.
        return ((bdate - smdate) / MILLIS_PER_DAY).toInt()
    }

    fun buildEventPopup(eventMqtt: AppCommonOuterClass.MatchPopup, context: Context, index: Int): EventPopupModel {
        var popIcon = R.drawable.icon_event_pop_game_dota
        // The popupsList entry at index sets the team order: 2 keeps away and home as sent, 1
        // swaps them, and any other value sets both to the message's home value.
        val away =
                if (eventMqtt.popupsList.checkAndGetData(index) == 2) {
                    eventMqtt.away
                } else {
                    eventMqtt.home
                }

        val home =
                if (eventMqtt.popupsList.checkAndGetData(index) == 1) {
                    eventMqtt.away
                } else {
                    eventMqtt.home
                }

        // These keep their empty or zero values when the game or the index has no matching branch.
        var teamType = ""
        var teamIcon = 0
        var content = ""

        when (eventMqtt.gameId) {

            Game.DOTA2.id -> {

                popIcon = R.drawable.icon_event_pop_game_dota
                // Takes the first two characters of the formatted timer, so the text must have two
                // characters that parse as an integer, or substring or toInt throws. A value below
                // 10 drops its leading character, so "07" becomes "7" and then "7'".
                content = TimerFormatter.formatTimer(eventMqtt.timerList ?: ArrayList(), 0L)
                        .substring(0, 2)
                if (content.toInt() < 10) {
                    content = content.substring(1, 2)
                }
                content += "'"

                // DOTA2 handles indexes 0 to 4; any other index leaves teamType and teamIcon
                // unset.
                when (index) {
                    0 -> {
                        teamType = context.resources.getString(R.string.game_win)
                        teamIcon = R.drawable.icon_event_popup_win
                    }
                    1 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_blood)
                        teamIcon = R.drawable.icon_event_popup_first_blood
                    }
                    2 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_tower)
                        teamIcon = R.drawable.icon_event_popup_first_tower_dota
                    }
                    3 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_five_kill)
                        teamIcon = R.drawable.icon_event_popup_5_kill
                    }
                    4 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_ten_kill)
                        teamIcon = R.drawable.icon_event_popup_10_kill
                    }
                }

            }

            // LOL uses the same timer content, adds indexes 5 and 6 for dragon events and reuses
            // the DOTA2 first-tower icon.
            Game.LOL.id -> {

                popIcon = R.drawable.icon_event_pop_game_lol
                content = TimerFormatter.formatTimer(eventMqtt.timerList ?: ArrayList(), 0L)
                        .substring(0, 2)
                if (content.toInt() < 10) {
                    content = content.substring(1, 2)
                }
                content += "'"

                when (index) {
                    0 -> {
                        teamType = context.resources.getString(R.string.game_win)
                        teamIcon = R.drawable.icon_event_popup_win
                    }
                    1 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_blood)
                        teamIcon = R.drawable.icon_event_popup_first_blood
                    }
                    2 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_tower)
                        teamIcon = R.drawable.icon_event_popup_first_tower_dota
                    }
                    3 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_five_kill)
                        teamIcon = R.drawable.icon_event_popup_5_kill
                    }
                    4 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_ten_kill)
                        teamIcon = R.drawable.icon_event_popup_10_kill
                    }
                    5 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_small_dragon)
                        teamIcon = R.drawable.icon_event_popup_small_dragon
                    }
                    6 -> {
                        teamType = context.resources.getString(R.string.match_detail_first_big_dragon)
                        teamIcon = R.drawable.icon_event_popup_big_dragon
                    }
                }
            }

            Game.CSGO.id -> {

                // CSGO shows the map name instead of a timer and labels indexes 1 and 2 with fixed
                // round names.
                content = eventMqtt.map.name
                popIcon = R.drawable.icon_event_pop_game_csgo
                when (index) {
                    0 -> {
                        teamType = context.resources.getString(R.string.game_win)
                        teamIcon = R.drawable.icon_event_popup_win
                    }
                    1 -> {
                        teamType = "R1"
                        teamIcon = R.drawable.icon_event_popup_first_r1
                    }
                    2 -> {
                        teamType = "R16"
                        teamIcon = R.drawable.icon_event_popup_r16
                    }
                    3 -> {
                        teamType = context.resources.getString(R.string.match_detail_data_first_win_5)
                        teamIcon = R.drawable.icon_event_popup_first_5_win
                    }
                    4 -> {
                        teamType = context.resources.getString(R.string.match_detail_data_first_win_10)
                        teamIcon = R.drawable.icon_event_popup_first_10_win
                    }
                }
            }
            else -> {

                // Any other game gets the DOTA2 icon and timer content but no event label or icon.
                popIcon = R.drawable.icon_event_pop_game_dota
                content = TimerFormatter.formatTimer(eventMqtt.timerList ?: ArrayList(), 0L)
                        .substring(0, 2)
                if (content.toInt() < 10) {
                    content = content.substring(1, 2)
                }
                content += "'"
            }
        }

        return EventPopupModel(popIcon, eventMqtt.matchId, eventMqtt.boxNum, away, home, content, teamIcon, teamType)
    }
}
