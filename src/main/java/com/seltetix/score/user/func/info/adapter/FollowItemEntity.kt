/*
 * Pairs an untyped payload with a fixed view type for multi-type list adapters.
 */
package com.seltetix.score.user.func.info.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/* 收藏 items */
class FollowItemEntity(private var itemType: Int, var data: Any?) : MultiItemEntity {
    override fun getItemType(): Int = itemType
}
