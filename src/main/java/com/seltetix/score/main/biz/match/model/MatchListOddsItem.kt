package com.seltetix.score.main.biz.match.model

import java.io.Serializable

/** One odds slot of a match row (win, score, total): status 1 locked. */
class MatchListOddsItem : Serializable {
    var id: String? = null
    var play_id: String? = null
    var status: Int = 0
    var a: MatchDetailOddsPlatTeam? = null
    var b: MatchDetailOddsPlatTeam? = null
}
