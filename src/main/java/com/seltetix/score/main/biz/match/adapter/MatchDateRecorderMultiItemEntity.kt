package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of the records list: 1 team header, 2 tournament header, 3 match (see MatchDataRecorderAdapterKt). */
class MatchDateRecorderMultiItemEntity(private val type: Int, val data: Any?) : MultiItemEntity {
    override fun getItemType(): Int = type
}
