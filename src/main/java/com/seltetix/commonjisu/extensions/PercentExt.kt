/*
 * Parses plain or percent strings into fractions and formats fractions as rounded whole
 * percentages.
 */
package com.seltetix.commonjisu.extensions

import android.content.Context
import com.seltetix.commonjisu.R
import java.text.DecimalFormat

/**
 * 解析字符串为double 同时兼容百分比格式字符串
 */
fun String.toDoubleOrNullWithPercent(): Double? = if (contains("%")) {
    replace("%", "").toDoubleOrNull()?.div(100)
} else this.toDoubleOrNull()


fun formatPercent(context: Context, value: Double): String {
    // 0.456 becomes 45.6, then "46", before the resource adds its symbol.
    return context.getString(R.string.percent, DecimalFormat("#").format(value * 100))
}
