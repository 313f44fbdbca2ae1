package com.pellario.lib.toolkit.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Text helpers for spans marked in the text itself.
 */
object SpanUtils {

    /**
     * Every "#…#" segment of text gets a span made by [span]; the '#' marks are dropped. Text
     * without marks comes back unchanged.
     */
    fun highlight(text: CharSequence, span: () -> Any): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        var start = -1
        for (c in text) {
            if (c == '#') {
                if (start < 0) {
                    start = builder.length
                } else {
                    builder.setSpan(span(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = -1
                }
            } else {
                builder.append(c)
            }
        }
        return builder
    }

    /** Every "#…#" segment of text in [color], as [highlight] marks them. */
    fun colorize(text: CharSequence, color: Int): SpannableStringBuilder = highlight(text) { ForegroundColorSpan(color) }
}
