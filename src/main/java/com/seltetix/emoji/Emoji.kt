package com.seltetix.emoji

import android.graphics.drawable.Drawable

/**
 * One emoji of the picker: type 1 is an emoji named "[name]" with its drawable; other types are
 * picker keys without a drawable (3 = delete the last emoji or character).
 */
class Emoji(val name: String, val drawable: Drawable?, val type: Int = TYPE_EMOJI) {

    constructor(type: Int) : this("", null, type)

    companion object {
        const val TYPE_EMOJI = 1
        const val TYPE_DELETE = 3
    }
}
