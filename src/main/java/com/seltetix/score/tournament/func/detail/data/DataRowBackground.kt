/*
 * Stripes list rows by adapter position: position 0 and odd positions are white, and even
 * positions from 2 take the primary alpha tint.
 */
package com.seltetix.score.tournament.func.detail.data

import android.view.View
import com.seltetix.score.tournament.R

fun View.setRowBackground(position: Int) {
    val resId = if (position % 2 != 0 || position == 0) {
        R.color.contentBackgroundWhite
    } else {
        R.color.colorPrimaryAlpha_03
    }
    setBackgroundColor(resources.getColor(resId))
}
