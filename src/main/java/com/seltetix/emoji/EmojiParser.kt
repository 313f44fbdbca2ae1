/*
 * Scans a spannable for bracketed tokens made of letters, digits, percent signs or underscores. It
 * covers each token that names a known emoji with an EmojiSpan and leaves unknown tokens as plain
 * text. Drawables come from the loader singleton, and the spannable is edited in place and then
 * returned.
 */
package com.seltetix.emoji

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import java.util.regex.Pattern

class EmojiParser private constructor() {

    companion object {
        private const val TAG = "EmojiParser"

        private const val REGEX_EMOJI = "(\\[[a-zA-Z0-9%_]+\\])"

        @Volatile
        private var mInstance: EmojiParser? = null

        fun getInstance(): EmojiParser {
            return mInstance ?: EmojiParser().also { mInstance = it }
        }

        private val mPattern = Pattern.compile(REGEX_EMOJI)
    }

    fun parserReplaceEmoji(
        context: Context,
        spanned: Spannable,
        drawableSize: Int,
        textSize: Float
    ): CharSequence {
        val matcher = mPattern.matcher(spanned)
        // Records the starts of spans that are already present, so running again after each edit
        // does not stack a second span on the same token.
        val existingSpans = spanned.getSpans(0, spanned.length, EmojiSpan::class.java)
        val spanStartIndexList = arrayListOf<Int>().also {
            existingSpans.forEach { span -> it.add(spanned.getSpanStart(span)) }
        }
        var from = 0
        while (matcher.find()) {
            val group = matcher.group()

            // Finds the token again with indexOf, starting from the end of the previous token. For
            // "[a][a]" the second search starts at 3 and gives start 3 and end 6.
            val start = spanned.indexOf(group, from, false)
            val end = start + group.length
            from = end
            // Already replaced by an emoji span
            if (spanStartIndexList.contains(start)) {
                continue
            }
            // No span is set when the loader has no drawable for the name.
            EmojiLoader.getInstance(context).findEmoji(group)?.let {
                // With exclusive-exclusive flags, text typed right before or after the token does
                // not extend the span.
                spanned.setSpan(
                    EmojiSpan(it, drawableSize),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spanned
    }

}
