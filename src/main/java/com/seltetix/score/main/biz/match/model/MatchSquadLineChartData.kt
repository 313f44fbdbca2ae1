/*
 * Holds hero logo entries with five rate series, each a nested Double list: win, first blood,
 * first tower, five-kill and ten-kill.
 */
package com.seltetix.score.main.biz.match.model

data class MatchSquadLineChartData(
    val heros: ArrayList<LogoIdData>,
    val win_rate_chart: ArrayList<ArrayList<Double>>,
    val first_blood_rate_chart: ArrayList<ArrayList<Double>>,
    val first_tower_rate_chart: ArrayList<ArrayList<Double>>,
    val five_kill_rate_chart: ArrayList<ArrayList<Double>>,
    val ten_kill_rate_chart: ArrayList<ArrayList<Double>>
)
