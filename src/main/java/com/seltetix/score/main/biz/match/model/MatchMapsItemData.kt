package com.seltetix.score.main.biz.match.model

/** CS:GO 地图 (match/csgo/maps): the two teams and the maps of the series. */
class MatchMapsData(
    val home: TeamInfo? = null,
    val away: TeamInfo? = null,
    val list: List<MatchMapsItemData>? = null
)

/** A map: its name, picture, and the teams' rounds on it. */
class MatchMapsItemData(
    val name: String? = null,
    val logo: String? = null,
    val home_score: Int? = null,
    val away_score: Int? = null
)
