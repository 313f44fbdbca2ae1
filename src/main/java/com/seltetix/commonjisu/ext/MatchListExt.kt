package com.seltetix.commonjisu.ext

import androidx.fragment.app.Fragment
import com.seltetix.commonjisu.extensions.showToast as contextToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A date header of the match lists for a time in milliseconds: "yyyy-MM-dd EEE". With [useUTC]
 * the day is taken in UTC, otherwise in the device's zone.
 */
fun Long.formatDate(useUTC: Boolean = false): String {
    val format = SimpleDateFormat("yyyy-MM-dd EEE", Locale.getDefault())
    if (useUTC) {
        format.timeZone = TimeZone.getTimeZone("UTC")
    }
    return format.format(Date(this))
}

/** A short toast from a fragment; nothing once the fragment has left its activity. */
fun Fragment.showToast(text: String?) {
    context?.contextToast(text)
}
