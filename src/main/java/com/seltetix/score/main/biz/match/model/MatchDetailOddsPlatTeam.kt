/*
 * Mutable, serializable side of an odds slot holding its current and opening odds and handicaps,
 * with an empty constructor and one that fills every field.
 */
package com.seltetix.score.main.biz.match.model

import java.io.Serializable

/** One side of an odds slot; uptag 1 rose, 2 fell, 0 unchanged. */
class MatchDetailOddsPlatTeam : Serializable {
    var now_num: String? = null
    var now_handicap: String? = null
    var uptag: Int = 0
    var start_num: String? = null
    var start_handicap: String? = null

    constructor()

    /**
     * Takes the handicap before the number, the reverse of the field order above.
     */
    constructor(nowHandicap: String?, nowNum: String?, startHandicap: String?, startNum: String?, uptag: Int) {
        now_handicap = nowHandicap
        now_num = nowNum
        start_handicap = startHandicap
        start_num = startNum
        this.uptag = uptag
    }
}
