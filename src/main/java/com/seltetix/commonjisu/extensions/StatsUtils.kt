/*
 * Reads one entry of a stats array through getStat and returns it passed through toPercent.
 */
package com.seltetix.commonjisu.extensions

import com.pellario.lib.datetime.getStat
import com.pellario.lib.datetime.toPercent

fun summarize(stats: DoubleArray, index: Int): Double{
    val stat = getStat(
        stats, index
    )
    return toPercent(stat)
}
