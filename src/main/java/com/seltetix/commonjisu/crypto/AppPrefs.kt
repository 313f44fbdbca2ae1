package com.seltetix.commonjisu.crypto

/**
 * AppPrefs is the second name callers use for [PrefsHelper]: the same preferences file and the
 * same values.
 */
typealias AppPrefs = PrefsHelper
