package com.seltetix.score.main.biz.match.model

/** 比赛详情 (match/detail): the match's info and the tabs its detail shows. */
class MatchInfoNavData(
    val match_info: MatchDetailInfo,
    val match_tabs: MatchDetailTabs
)

/** The tabs of a match's detail: tab ids (1 live, 2 chat, 3 odds, 4 squad, 5 players, 6 data, 7 maps, 8 web, 9 news, 10 plans) and the one selected first. */
class MatchDetailTabs(
    val tabs: List<MatchDetailTab> = emptyList(),
    val selected_id: Int? = null
)

class MatchDetailTab(
    val id: Int,
    val url: String? = null
)
