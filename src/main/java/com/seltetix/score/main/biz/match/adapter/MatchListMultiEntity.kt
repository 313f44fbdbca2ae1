/*
 * Wraps one row of the match list for a multi-type adapter. Each constructor fills one payload
 * field and fixes the row type, and getItemType returns that type so the adapter can pick the
 * matching layout. The other payload fields stay null unless set later.
 */
package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.score.main.biz.match.model.MatchInfo
import com.seltetix.score.main.biz.match.model.MatchSliderResponse
import com.seltetix.score.main.biz.match.model.TournamentInfo

class MatchListMultiEntity : MultiItemEntity {
    var type = 0 // 类型
    var matchInfo: MatchInfo? = null
    var bannerInfo: MatchSliderResponse? = null
    var tournament: TournamentInfo? = null
    var matchHeader: String? = null

    // 构造函数：联赛
    constructor(tournamentInfo: TournamentInfo) {
        type = TYPE_MATCH_LEAGUE_TITLE
        tournament = tournamentInfo
    }

    // 构造函数：标题
    constructor(header: String) {
        type = TYPE_HEADER
        matchHeader = header
    }

    // 构造函数：比赛，类型由调用方指定
    constructor(match: MatchInfo, type: Int) {
        this.type = type
        matchInfo = match
    }

    // 构造函数：banner
    constructor(bannerInfo: MatchSliderResponse?) {
        type = TYPE_BANNER
        this.bannerInfo = bannerInfo
    }

    override fun getItemType(): Int {
        return type
    }

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_NETWORK_ERROR = 1
        const val TYPE_HEADER = 2
        const val TYPE_MATCH = 3
        const val TYPE_MATCH_ODDS = 4
        const val TYPE_MATCH_LEAGUE_TITLE = 5
        const val TYPE_BANNER = 10
    }
}
