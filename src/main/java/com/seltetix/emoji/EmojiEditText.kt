/*
 * An edit text that, after every text change, finds bracketed emoji names in its own content and
 * covers them with image spans. The shared parser singleton does the matching and span placement,
 * and this class only supplies the drawable size and text size. The drawable size comes from an
 * optional emojiSize attribute and otherwise equals the text size in pixels.
 */
package com.seltetix.emoji

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EmojiEditText : AppCompatEditText {

    companion object {
        private const val TAG = " EmojiEditText "

        private val parser = EmojiParser.getInstance()
    }

    private var mEmojiDrawableSize = textSize.toInt()

    constructor(context: Context) : this(context, null, androidx.appcompat.R.attr.editTextStyle)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        androidx.appcompat.R.attr.editTextStyle
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        val typeArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.EmojiEditText)
        // Falls back to the current text size in pixels when the attribute is absent.
        mEmojiDrawableSize = typeArray.getDimensionPixelSize(
            R.styleable.EmojiEditText_emojiSize,
            textSize.toInt()
        )
        typeArray.recycle()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Passes the live editable, so spans are set in place and the parser's return value can be
        // ignored.
        getText()?.let { spanned ->
            parser.parserReplaceEmoji(context, spanned, mEmojiDrawableSize, textSize)
        }
    }

}
