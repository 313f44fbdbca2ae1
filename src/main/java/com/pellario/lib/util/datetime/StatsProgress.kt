package com.pellario.lib.util.datetime

import com.pellario.lib.datetime.getStat
import com.pellario.lib.datetime.toPercent

/** The stat at index (a fraction) as a percentage: 0.534 -> 53.4; a missing index gives 0. */
fun DoubleArray.percent(index: Int): Double = toPercent(getStat(this, index))

/** A percentage as a progress-bar value, held inside 0..100. */
fun Double.toProgress(): Double = coerceIn(0.0, 100.0)
