package com.pellario.lib.toolkit.utils

import android.text.SpannableString
import android.text.Spanned

/** Text whose 《》-quoted parts (agreement titles) carry a span the caller makes. */
object SpannableHelper {

    interface Action {
        fun createSpan(sequence: CharSequence): Any
    }

    fun spanned(content: String, action: Action): SpannableString {
        val spannable = SpannableString(content)
        Regex("《[^》]*》").findAll(content).forEach {
            spannable.setSpan(action.createSpan(it.value), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
