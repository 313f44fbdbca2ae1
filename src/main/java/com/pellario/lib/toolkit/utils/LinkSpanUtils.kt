/*
 * Sets the caller's span over each 《…》 title the regex finds, brackets included.
 */
package com.pellario.lib.toolkit.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Text whose 《》-quoted agreement titles become links the caller makes. */
object LinkSpanUtils {

    interface AgreementInterface {
        fun createSpan(text: CharSequence): Any
    }

    fun toLinkSpanBuilder(text: String, agreement: AgreementInterface): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        Regex("《[^》]*》").findAll(text).forEach {
            // range.last is inclusive and setSpan's end is not, so a match over 1..3 gets a span
            // from 1 to 4.
            builder.setSpan(agreement.createSpan(it.value), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
