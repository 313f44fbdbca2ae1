/*
 * Holds one info row: the icon and label resource ids plus the displayed content text.
 */
package com.seltetix.score.team.func.detail.info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TeamInfoItem(@DrawableRes val drawableRes: Int, @StringRes val labelRes: Int, val content: String)
