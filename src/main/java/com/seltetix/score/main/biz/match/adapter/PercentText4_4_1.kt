package com.seltetix.score.main.biz.match.adapter

import kotlin.math.roundToInt

// Formats a ratio as a rounded percentage label.
internal val fourthStatPercentLabel = { value: Double -> "${(value * 100).roundToInt()}%" }
