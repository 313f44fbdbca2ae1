/*
 * Holds one chart point as a pair of float coordinates.
 */
package com.seltetix.score.main.view

data class ChartViewData(
    val xData: Float,
    val yData: Float
)
