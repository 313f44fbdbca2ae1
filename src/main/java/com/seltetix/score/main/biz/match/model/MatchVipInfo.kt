package com.seltetix.score.main.biz.match.model

/** 极速情报 (match/vip/report): the teams' good and bad news and the neutral ones. */
class MatchVipReport(
    val home: MatchVipTeamReports? = null,
    val away: MatchVipTeamReports? = null,
    val neutral: MatchVipTeamReports? = null
)

class MatchVipTeamReports(
    val team: MatchVipInfoTeam? = null,
    val reports: MatchVipReports? = null
)

class MatchVipReports(
    val good: ArrayList<String>? = null,
    val bad: ArrayList<String>? = null,
    val list: ArrayList<String>? = null
)

class MatchVipInfoTeam(
    val neutral: String? = null,
    val id: String? = null,
    /** the neutral block's header shows its label */
    val name: String? = neutral,
    val logo: String? = null
)

/** A line of news; side is LIST_TYPE_GOOD, LIST_TYPE_BAD or LIST_TYPE_NEU. */
class MatchVipInfoContent(
    val side: Int,
    val content: String?,
    val isLast: Boolean = false,
    val needShowBottom: Boolean = false
)

/** The answer of buying a report: the gold left. */
class MatchBuyReportResult(val gold: Int? = null)
