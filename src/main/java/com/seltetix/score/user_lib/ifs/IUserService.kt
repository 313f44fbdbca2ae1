/*
 * Contract that maps a numeric level to a color value or drawable resource id, either of which may
 * be null.
 */
package com.seltetix.score.user_lib.ifs

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

interface IUserService {
    @ColorInt
    fun getColorByLevel(
        context: Context,
        level: Int
    ): Int?

    @DrawableRes
    fun getDrawableByLevel(
        context: Context,
        level: Int
    ): Int?

}
