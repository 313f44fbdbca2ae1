package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.score.main.biz.match.model.MatchSquadHeroRate

/** A row of the squad tab's hero list: [type] TYPE_TITLE with a [MatchSquadTitleData], TYPE_ITEM with a [MatchSquadItemHeroData]. */
class MatchSquadHero(private val type: Int, val data: Any?) : MultiItemEntity {
    override fun getItemType(): Int = type
}

/** A team's title row, in the team's side colour. */
data class MatchSquadTitleData(val name: String?, val colorInt: Int)

/** A hero row: the hero and its rate of the selected line tab, in the team's side colour. */
data class MatchSquadItemHeroData(
    val logo: String?,
    val name: String?,
    val heroData: MatchSquadHeroRate?,
    val colorInt: Int
)
