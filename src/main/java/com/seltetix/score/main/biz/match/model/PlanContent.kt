package com.seltetix.score.main.biz.match.model

/**
 * An expert plan (a pick on a match) as the plan endpoints send it: its free part (title, play
 * type, options), its sale (price in gold, on sale, refund if missed) and, once the match is
 * over, its result (drew; result 1 hit, 2 missed).
 */
data class PlanContent(
    val id: String?,
    val match_id: String?,
    val game_id: Int?,
    val title: String?,
    val play_type: String?,
    val options: ArrayList<PlanOption>?,
    val created_at: Long?,
    val total_views: Int?,
    val price: Int?,
    val on_sale: Boolean?,
    val refund_if_miss: Boolean?,
    val drew: Boolean?,
    val result: Int?
)

/** One of a plan's two options: its id (what a pick names), label and odds. */
data class PlanOption(
    val id: Int?,
    val label: String?,
    val value: String?
)

/** A plan with its match: a row of the plan lists. */
data class PlanListData(
    val content: PlanContent?,
    val match: PlanMatch?
)

data class PlanMatchTeam(
    val name: String?
)

data class PlanMatchTournament(
    val name: String?
)

/** plan/detail: the plan, its match and its author (the special). */
data class PlanDetail(
    val content: PlanContent?,
    val match: PlanMatch?,
    val special: PlanSpecial?
)

/** plan/pay_content: whether the user still has to buy the plan, else its paid part. */
data class PlanPayContent(
    val should_purchase: Boolean?,
    val premium_content: PlanPremiumContent?
)

/** A plan's paid part: the option picked (an option id) and the reasons. */
data class PlanPremiumContent(
    val picked: Int?,
    val content: String?
)
