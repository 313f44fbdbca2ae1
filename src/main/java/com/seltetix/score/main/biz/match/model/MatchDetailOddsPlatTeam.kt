package com.seltetix.score.main.biz.match.model

import java.io.Serializable

/** One side of an odds slot; uptag 1 rose, 2 fell, 0 unchanged. */
class MatchDetailOddsPlatTeam : Serializable {
    var now_num: String? = null
    var now_handicap: String? = null
    var uptag: Int = 0
}
