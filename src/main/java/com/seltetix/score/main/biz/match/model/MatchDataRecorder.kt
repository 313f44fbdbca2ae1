package com.seltetix.score.main.biz.match.model

/** 战绩 (match/data/recorder): the two teams' head-to-head and recent records, of all tournaments and of this one. */
class MatchDataRecorderResult(
    val matches: MatchDataRecorderMatches? = null,
    val tournament_matches: MatchDataRecorderMatches? = null
)

/** History: the head-to-head records; recent: each team's latest matches. */
class MatchDataRecorderMatches(
    val history: MatchDataRecorderResultDataList? = null,
    val recent: MatchDataRecorderRecent? = null
)

class MatchDataRecorderRecent(
    val home_team: MatchDataRecorderResultDataList? = null,
    val away_team: MatchDataRecorderResultDataList? = null
)

/** One team's records. */
class MatchDataRecorderResultDataList(
    val team: MatchDataRecorderItemTeam? = null,
    val list: List<MatchDataRecorderItem>? = null
)

/** A played match of the records. */
class MatchDataRecorderItem(
    val id: String? = null,
    val box: Int? = null,
    /** in seconds */
    val match_time: Long? = null,
    val tournament: MatchDataRecorderLeague? = null,
    val home: MatchDataRecorderItemTeam? = null,
    val away: MatchDataRecorderItemTeam? = null
)

class MatchDataRecorderItemTeam(
    val id: String? = null,
    val name: String? = null,
    val logo: String? = null,
    val score: Int? = null,
    val now_num: String? = null
)

class MatchDataRecorderLeague(
    val id: String? = null,
    val name: String? = null,
    val logo: String? = null
)

/** The header of a team's records with its wins, draws, losses and win rate (a fraction). */
class MatchDataRecorderTeam(
    val id: String?,
    val logo: String?,
    val name: String?,
    var win: Int? = 0,
    var draw: Int? = 0,
    var lose: Int? = 0,
    var winRecent: Float? = null,
    val isHome: Boolean = true
)
