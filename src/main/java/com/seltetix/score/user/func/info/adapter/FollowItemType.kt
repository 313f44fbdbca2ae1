package com.seltetix.score.user.func.info.adapter

/**
 * These values are the keys given to addItemType, so each must stay distinct.
 */
object FollowItemType {
    /* 收藏 game */
    const val TYPE_GAME = 1
    /* 收藏 list */
    const val TYPE_LIST = 2
}
