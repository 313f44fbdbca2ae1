package com.seltetix.commonjisu.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a short toast; a null or empty text shows nothing.
 */
fun Context.showToast(text: String?) {
    if (text.isNullOrEmpty()) return
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes textRes: Int) {
    showToast(getString(textRes))
}
