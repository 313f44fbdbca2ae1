package com.seltetix.score.main.biz.match.model

/** 赔率 (match/odds): one kind of bet of a match with its companies. */
class MatchDetailOddsPlay(
    val id: Int = 0,
    val name: String? = null,
    val has_handicap: Int? = null,
    val header: MatchDetailOddsPlayHeader? = null,
    val platforms: List<MatchDetailOddsPlat>? = null
)

/** The two sides' names of a bet's columns. */
class MatchDetailOddsPlayHeader(
    val a: String? = null,
    val b: String? = null
)

/** One company's odds of a bet; status 1 locked. */
class MatchDetailOddsPlat(
    var id: Int = 0,
    var name: String? = null,
    var status: Int? = null,
    var a: MatchDetailOddsPlatTeam? = null,
    var b: MatchDetailOddsPlatTeam? = null,
    var has_handicap: Int? = null,
    var playId: Int? = null
)

/** A column of the odds changes; id 5 holds times, is_rate 1 values compared row to row. */
class MatchDetailOddsDetailHeader(
    val id: Int? = null,
    val name: String? = null,
    val hide: Int? = null,
    val is_rate: Int? = null
)
