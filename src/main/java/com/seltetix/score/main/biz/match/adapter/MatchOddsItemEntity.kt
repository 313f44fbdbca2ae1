package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.score.main.biz.match.model.MatchDetailOddsDetailHeader

/** A row of the odds lists, of the ODD_TYPE_* types. */
class MatchOddsItemEntity(private val type: Int, val data: Any? = null) : MultiItemEntity {
    override fun getItemType(): Int = type
}

/** The title of a bet: its name and its two columns' names. */
class MatchOddsSubTitle(
    val id: Int?,
    val oddsName: String?,
    val oddsLeftName: String?,
    val oddsRightName: String?
)

/** A row of a company's odds changes, with the row before it to compare. */
class MatchOddsDetailData(
    val data: ArrayList<String>?,
    val lastData: ArrayList<String>?,
    val headers: ArrayList<MatchDetailOddsDetailHeader>?
)
