/*
 * Wraps a list row's view type and an optional hero; type 1 marks a title row and type 2 a content
 * row, and both adapters branch on these checks. getType and getItemType return the same value.
 */
package com.seltetix.score.team.func.detail.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pellario.lib.common.base.vm.GameHeroResponse

/**
 * 列表数据结构
 * 1. 标题Item
 * 2. 内容Item
 */
class TeamStatsItem(
        /// RecyclerView Adapter 中的元素类型
        private val itemType: Int
) : MultiItemEntity {

    /// 英雄数据
    var hero: GameHeroResponse? = null

    override fun getItemType(): Int {
        return itemType
    }

    constructor(itemType: Int, hero: GameHeroResponse) : this(itemType) {
        this.hero = hero
    }

    fun getType(): Int {
        return itemType
    }

    fun isTitle(): Boolean {
        return itemType == 1
    }

    fun isContent(): Boolean {
        return itemType == 2
    }

}
