package com.pellario.lib.rx.ext

import android.content.Context
import android.content.res.Resources

/** This many dp in pixels, unrounded. */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/** dp in whole pixels, rounded to nearest like Float.dpToPxInt(). */
fun dpToPxInt(dp: Float): Int = dp.dpToPxInt()

/** dp in pixels at this context's density. */
fun Context.dp(value: Float): Float = value * resources.displayMetrics.density

/** This many dp in pixels, unrounded (as [Float.dpToPx]). */
@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Float = dp.dpToPx()
