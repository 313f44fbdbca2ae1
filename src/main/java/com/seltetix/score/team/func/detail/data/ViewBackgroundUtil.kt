/*
 * Colors list rows alternately: even positions from 2 onward get the translucent primary color,
 * while position 0 and every odd position get white.
 */
package com.seltetix.score.team.func.detail.data

import android.view.View
import com.seltetix.score.team.R

/**
 * 美化RecycleView 。 交替换色
 * 这里只是设置颜色。
 */
fun setAlternateBackground(view: View, position: Int) {
    val index: Int = if ((position % 2 == 0) && position != 0) R.color.colorPrimaryAlpha_03 else R.color.contentBackgroundWhite
    view.setBackgroundColor(view.resources.getColor(index))
}
