/*
 * A child row of the match list that pairs a match id string with its TeamMatchInfo, with its item
 * type fixed at 3.
 */
package com.seltetix.score.team.func.detail.match

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.score.team.vm.TeamMatchInfo

data class TeamMatchSubItem(
        val matchId: String,
        val data: TeamMatchInfo) : MultiItemEntity {
    override fun getItemType() = 3
}
