/*
 * Child row pairing a PlayerMatchInfo with its match ID; type is returned as the adapter view
 * type.
 */
package com.seltetix.score.team.func.player

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.score.team.vm.player.PlayerMatchInfo

data class PlayerMatchSubItem(
    val type: Int,
    val data: PlayerMatchInfo,
    val matchId: String
) : MultiItemEntity {
    override fun getItemType(): Int = type
}
