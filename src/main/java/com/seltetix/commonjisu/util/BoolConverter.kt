package com.seltetix.commonjisu.util

/** Stores booleans as the 1/0 flags the user's bind fields hold. */
object BoolConverter {
    fun toInt(value: Boolean): Int = if (value) 1 else 0
}
