package com.seltetix.score.main.biz.match.adapter

import kotlin.math.roundToInt

// Formats a ratio as a rounded percentage, e.g. 0.42 -> "42%".
internal val firstPercentLabel = { value: Double -> "${(value * 100).roundToInt()}%" }
