/*
 * Formats and rounds statistics read from a DoubleArray by index, as plain numbers, percentages
 * (value times 100 inside a localized percent string) or minutes and seconds. getStat turns an
 * index past the end into 0.0, while formatByType returns "-" for it first. roundValue formats
 * with US symbols so its text always parses back into a Double.
 */
package com.pellario.lib.datetime

import android.content.Context

import com.pellario.lib.common.R
import com.pellario.lib.datetime.FormatType.*

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 统计数据格式化
 */

private const val INT_PATTERN = "0"
private const val ONE_DECIMAL_PATTERN = "0.0"
private const val TWO_DECIMAL_PATTERN = "0.00"

fun formatByType(context: Context, stats: DoubleArray,
                 index: Int, type: FormatType = INT): String {

    if (stats.size <= index) {
        return "-"
    }

    // No else branch is present, so every FormatType value must have a branch here.
    return when (type) {
        INT -> formatStat(stats, index, INT_PATTERN)
        FLOAT -> formatStat(stats, index)
        DOUBLE -> formatStat(stats, index, TWO_DECIMAL_PATTERN)
        PERCENT_INT -> formatPercentStat(context, stats, index, INT_PATTERN)
        PERCENT_FLOAT -> formatPercentStat(context, stats, index)
        PERCENT_DOUBLE -> formatPercentStat(context, stats, index, TWO_DECIMAL_PATTERN)
        // toInt truncates, so 125.9 is passed on as 125.
        TIME -> DateUtils.FORMATTER.formatMinutesSeconds(getStat(stats, index).toInt())
    }
}

fun roundStat(stats: DoubleArray, index: Int,
              pattern: String = ONE_DECIMAL_PATTERN): Double {

    return roundValue(getStat(stats, index), pattern)
}

fun roundValue(value: Double, pattern: String = ONE_DECIMAL_PATTERN): Double {
    return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).format(value).toDouble()
}

fun formatValue(value: Double, pattern: String = ONE_DECIMAL_PATTERN): String {
    // Uses the default locale, so the separator may be a comma; the result is for display, not
    // parsing.
    return DecimalFormat(pattern).format(value)
}

fun formatPercent(value: Double, pattern: String = ONE_DECIMAL_PATTERN): String {
    return formatValue(toPercent(value), pattern)
}

fun formatStat(stats: DoubleArray,
               index: Int, pattern: String = ONE_DECIMAL_PATTERN): String {
    return formatValue(getStat(stats, index), pattern)
}

fun getStat(stats: DoubleArray, index: Int): Double {
    return if (stats.size > index) stats[index] else 0.0
}

fun formatPercentValue(context: Context, value: Double,
                       pattern: String = ONE_DECIMAL_PATTERN): String {
    // The formatted number is passed as the format argument of the percent string resource.
    return context.getString(R.string.percent, formatPercent(value, pattern))
}

fun formatPercentStat(context: Context, stats: DoubleArray,
                      index: Int, pattern: String = ONE_DECIMAL_PATTERN): String {
    return formatPercentValue(context, getStat(stats, index), pattern)
}

fun roundPercentStat(stats: DoubleArray, index: Int,
                     pattern: String = ONE_DECIMAL_PATTERN): Double {

    return roundPercent(getStat(stats, index), pattern)
}

fun roundPercent(value: Double, pattern: String = ONE_DECIMAL_PATTERN): Double {
    return roundValue(toPercent(value), pattern)
}

fun toPercent(value: Double): Double {
    // Example: 0.125 becomes 12.5; callers pass fractions, not values already in percent.
    return value * 100
}

/** [toPercent] as an extension: 0.55.toPercent() = 55.0. */
@JvmName("toPercentOf")
fun Double.toPercent(): Double = toPercent(this)

/** [formatValue] as an extension: 2.25.formatValue() = "2.2". */
@JvmName("formatValueOf")
fun Double.formatValue(pattern: String = ONE_DECIMAL_PATTERN): String = formatValue(this, pattern)
