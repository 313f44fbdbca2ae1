/*
 * Enables or disables a view and tints its background with the primary color or a divider gray to
 * match.
 */
package com.seltetix.commonjisu.extensions

import android.view.View
import androidx.core.view.ViewCompat
import com.seltetix.commonjisu.R

fun View.setButtonEnable(enable: Boolean) {
    ViewCompat.setBackgroundTintList(
        this,
        resources.getColorStateList(if (enable) R.color.colorPrimary else R.color.divideLineGray)
    )
    isEnabled = enable
}
