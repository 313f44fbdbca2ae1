package com.seltetix.score.main.biz.match.model

/** The data of match/list: a day's matches and the tournaments they belong to. */
class MatchListResponse {
    var matches: List<MatchInfo>? = null
    var tournaments: List<TournamentInfo>? = null
}
