package com.seltetix.score.main.biz.match.model

/**
 * plan/special/detail: an expert's page — the expert (header, badges), the headline shown at the
 * top, the wins text, whether the user follows it (is_follow 1) and its hit-rate chart.
 */
data class PlanSpecDetail(
    val special: PlanSpecial?,
    val title: String?,
    val match_num: String?,
    val is_follow: Int?,
    val chart: List<PLanSpecChart>?
)

/** One point of an expert's chart: its label, hit rate (0..1) and date. */
data class PLanSpecChart(
    val text: String?,
    val rate: Float?,
    val date: String?
)

/** plan/special/plans: a page of an expert's plans and the marker of the next page ("" at the end). */
data class PlansList(
    val data: List<PlanListData>,
    val nextMarker: String
)

/** plan/special/filter: the choices of an expert's plan list, by game, scope and play type. */
data class SpecialPLanFilter(
    val game_filter: MutableList<SpecialPlanFilterItem>?,
    val scope_filter: MutableList<SpecialPlanFilterItem>?,
    val odd_type_filter: MutableList<SpecialPlanFilterItem>?
)

/** One choice of a filter: its label, the value sent (empty = all) and whether it is picked. */
data class SpecialPlanFilterItem(
    val label: String?,
    val value: String?,
    var selected: Boolean = false
)
