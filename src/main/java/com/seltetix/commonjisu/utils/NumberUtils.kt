package com.seltetix.commonjisu.utils

/**
 * The backend's 0/1 flags.
 */
object NumberUtils {
    /** A flag is set when it is 1. */
    @JvmStatic
    fun isTrue(flag: Int?): Boolean = flag == 1
}
