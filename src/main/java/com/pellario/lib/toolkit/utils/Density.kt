package com.pellario.lib.toolkit.utils

import android.content.Context
import android.content.res.Resources

/**
 * dp/px conversions. The forms without a Context use the system display metrics; the forms with
 * one use that context's metrics. dp to px rounds to the nearest whole pixel.
 */
fun dp2px(dpValue: Float): Int = toPixels(dpValue, Resources.getSystem().displayMetrics.density)

fun dp2px(context: Context, dpValue: Float): Int =
    toPixels(dpValue, context.resources.displayMetrics.density)

fun dpToPx(dpValue: Float): Int = dp2px(dpValue)

fun dpToPx(context: Context, dpValue: Float): Int = dp2px(context, dpValue)

/**
 * No rounding: 3 px at density 2.0 gives 1.5.
 */
fun pxToDp(context: Context, pxValue: Int): Float = pxValue / context.resources.displayMetrics.density

private fun toPixels(dpValue: Float, density: Float): Int = (dpValue * density + 0.5f).toInt()
