/*
 * Formats numbers for display: a seconds count as two zero-padded, colon-separated fields, and
 * money amounts scaled to thousands with a K suffix. Both getMoneyStrIsK overloads route into
 * getMoneyStr only at magnitudes of 1000 or more.
 */
package com.seltetix.score.main.utils

import java.math.BigDecimal
import kotlin.math.abs

public class UtilsJisu {

    companion object {
        //秒数转00:00
        public fun getBaseStyleTime(time: Int): String {
            // For example, 125 gives "02:05".
            var minuteStr = String.format("%02d", time%60)
            var hourStr = String.format("%02d", time/60)
            return "$hourStr:$minuteStr"
        }

        public fun getMoneyStr(money: Int, type: Int = 0) : String {
            // The type picks the rounding to one decimal: 1250 gives 1.3K for 0 and 1.2K for -1,
            // and 1999 with 1 gives 2.0K.
            var num = BigDecimal(money / 1000.toDouble())
            num = when(type) {
                -1 -> num.setScale(1, BigDecimal.ROUND_FLOOR)
                0 -> num.setScale(1, BigDecimal.ROUND_HALF_UP)
                1 -> num.setScale(1, BigDecimal.ROUND_CEILING)
                else -> num
            }
            return "${String.format("%.1f", num)}K"
        }

        public fun getMoneyStrIsK(money: Int, type: Int = 0) : String {
            return if(abs(money) >= 1000) {
                getMoneyStr(money, type)
            }else {
                money.toString()
            }
        }

        public fun getMoneyStrIsK(money: String) : String {
            return if (money.isEmpty()) {
                "0"
            }else {
                // Only empty text maps to "0"; non-numeric text makes toInt throw
                // NumberFormatException.
                getMoneyStrIsK(money.toInt())
            }
        }

    }
}
