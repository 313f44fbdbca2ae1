package com.pellario.lib.toolkit.utils

import android.content.Context

/** The dp/px conversions of Density.kt for callers that name them through an object. */
object DensityUtils {

    /** dp in whole pixels at this context's density. */
    fun dp2px(context: Context, dpValue: Float): Int = com.pellario.lib.toolkit.utils.dp2px(context, dpValue)
}
