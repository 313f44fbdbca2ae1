package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of the news list, of the TYPE_VIP_INFO_* types. */
class MatchVipInfoMultiItem(private val type: Int, val data: Any?) : MultiItemEntity {
    override fun getItemType(): Int = type
}
