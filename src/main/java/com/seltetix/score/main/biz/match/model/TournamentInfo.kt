package com.seltetix.score.main.biz.match.model

import java.io.Serializable

/** A tournament the match list's matches belong to; the filter screen marks it filtered out. */
class TournamentInfo : Serializable {
    var id: String? = null
    var title: String? = null
    var title_full: String? = null
    var logo: String? = null
    var tier: Int = 0

    // set by the tournament filter screen
    var isFilterNot: Boolean = false
    var livingNumber: Int = 0
    var totalNumber: Int = 0
}
