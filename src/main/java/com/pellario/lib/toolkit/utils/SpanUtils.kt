package com.pellario.lib.toolkit.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Text spans for prompts. */
object SpanUtils {

    /**
     * [text] with the parts between '#' marks highlighted by a span from [span]; the marks are
     * dropped. "a #b# c" gives "a b c" with "b" spanned.
     */
    fun highlight(text: String, span: () -> Any): CharSequence {
        val builder = SpannableStringBuilder()
        text.split('#').forEachIndexed { index, part ->
            val start = builder.length
            builder.append(part)
            if (index % 2 == 1) {
                builder.setSpan(span(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
