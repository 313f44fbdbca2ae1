package com.seltetix.score.main.biz.match.model

/**
 * An expert ("special") who writes plans: avatar, name, title, badges, hit rate of the last ten
 * plans (htr_in_10, 0..1), and whether the user follows (subscribes to) the expert.
 */
data class PlanSpecial(
    val id: String?,
    val avatar: String?,
    val name: String?,
    val title: String?,
    val badge: List<PlanSpecialTags>?,
    val htr_in_10: Double?,
    val show_fire: Boolean?,
    var is_subscribing: Boolean?
)

/** A badge of an expert: its label and colour ("#RRGGBB" or "RRGGBB"). */
data class PlanSpecialTags(
    val label: String?,
    val color: String?
)
