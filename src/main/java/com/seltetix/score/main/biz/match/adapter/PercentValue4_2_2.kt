package com.seltetix.score.main.biz.match.adapter

import kotlin.math.roundToInt

// Converts a ratio to a rounded whole percentage.
internal val secondStatPercentValue = { value: Double -> (value * 100).roundToInt() }
