package com.seltetix.commonjisu.extensions

/** A number of odds as text: "1.85" is 1.85, "55%" is 55.0; anything else is null. */
fun parseDoubleWithPercent(text: String?): Double? =
    text?.trim()?.removeSuffix("%")?.toDoubleOrNull()
