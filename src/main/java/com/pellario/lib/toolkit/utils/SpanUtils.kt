package com.pellario.lib.toolkit.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

object SpanUtils {
    /**
     * Text whose #…# segments get a span made by spanFactory (one per segment); the # marks are
     * dropped. "a #b# c" -> "a b c" with "b" spanned.
     */
    fun highlight(text: String, spanFactory: () -> Any): CharSequence {
        val builder = SpannableStringBuilder()
        val parts = text.split('#')
        parts.forEachIndexed { index, part ->
            val start = builder.length
            builder.append(part)
            // odd parts lie between two marks
            if (index % 2 == 1 && index < parts.size - 1) {
                builder.setSpan(spanFactory(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
