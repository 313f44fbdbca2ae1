package com.seltetix.score.main.biz.match.model

/** 比赛数据 (match/data): the match's two teams and its vote. */
class MatchDataInfo(
    val home: MatchDataTeamInfo? = null,
    val away: MatchDataTeamInfo? = null,
    val vote: MatchDataVote? = null
)

class MatchDataTeamInfo(val name: String? = null)

/**
 * The vote on who wins: its sides (2, or 3 with a draw), the votes for home, draw (flat) and away,
 * and the caller's own vote (is_like: 0 none, 1 home, 2 away, 3 draw).
 */
class MatchDataVote(
    val sides: Int? = null,
    val home: Int? = null,
    val flat: Int? = null,
    val away: Int? = null,
    private val is_like: Int? = null
) {
    fun is_like() = is_like
}
