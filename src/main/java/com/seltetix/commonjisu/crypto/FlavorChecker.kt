/*
 * Compares two different string literals, so the check always returns false.
 */
package com.seltetix.commonjisu.crypto

/**
 * 说明 : 带有flavor的校验
 */
object FlavorChecker {

    fun isGoogleFlavor(): Boolean {
        return "isGoogle" == "notGoogle"
    }
}
