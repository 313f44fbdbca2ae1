package com.seltetix.commonjisu.extensions

/**
 * Passes the value getStat picks from stats at index through toPercent.
 */
fun summarize(stats: DoubleArray, index: Int): Double{
    val stat = com.pellario.lib.rx.datetime.StatsUtils.getStat(
        stats, index
    )
    return com.pellario.lib.rx.datetime.StatsUtils.toPercent(stat)
}
