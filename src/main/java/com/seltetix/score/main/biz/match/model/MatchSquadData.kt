package com.seltetix.score.main.biz.match.model

/** 阵容: a match's two teams with their heroes and stats, and the line chart of the heroes' picks. */
data class MatchSquadData(
    val teams: MatchSquadTeams,
    val line_charts: MatchSquadLineChartData
)

data class MatchSquadTeams(
    val home_team: MatchSquadTeam,
    val away_team: MatchSquadTeam
)

/**
 * One team of the squad tab: [side] 1 is the blue (LoL) or green (Dota 2) side, 2 the red side;
 * [stats] are the comparison bars' values in the tab's order.
 */
data class MatchSquadTeam(
    val name: String?,
    val logo: String?,
    val side: Int,
    val stats: List<Double>?,
    val heros: List<MatchSquadTeamHero>?
)

/** A hero the team picked, with its rates in each of the line tabs (win, first blood, first tower, five kills, ten kills). */
data class MatchSquadTeamHero(
    val logo: String?,
    val name: String?,
    val win_rate: MatchSquadHeroRate?,
    val first_blood_rate: MatchSquadHeroRate?,
    val first_tower_rate: MatchSquadHeroRate?,
    val five_kill_rate: MatchSquadHeroRate?,
    val ten_kill_rate: MatchSquadHeroRate?
)

/** [recent]: 1 where the event happened in each recent game; [all] over all games, [current] in this tournament. */
data class MatchSquadHeroRate(
    val recent: List<Int>?,
    val all: MatchSquadRateCount?,
    val current: MatchSquadRateCount?
)

data class MatchSquadRateCount(
    val win: Int,
    val count: Int,
    val rate: Double
)

/** A hero of the line chart: its logo and the side (1 or 2) that picked it. */
data class LogoIdData(
    val id: String?,
    val logo: String?,
    val side: Int
)
