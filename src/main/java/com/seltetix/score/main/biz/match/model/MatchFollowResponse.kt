package com.seltetix.score.main.biz.match.model

/** The data of match/follow: how many matches of the game the user now follows. */
class MatchFollowResponse {
    var follow_count: Int = 0
}
