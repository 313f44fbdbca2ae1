/*
 * A row for a multi-type expandable list. Type 1 carries a match id and name, and type 2 wraps a
 * TeamDetailMatchResponse. TeamMatchSubItem children can hang under either one. getLevel places
 * type 3 at level 0 and every other type at level 1.
 */
package com.seltetix.score.team.func.detail.match

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.score.team.vm.TeamDetailMatchResponse

/**
 * The primary constructor's type becomes both getItemType and the input to getLevel.
 */
data class TeamMatchItem(val type: Int) : AbstractExpandableItem<TeamMatchSubItem>(), MultiItemEntity {

    var matchId: Long = 0
    var matchName: String = ""
    var matchDetail: TeamDetailMatchResponse? = null

    constructor(matchId: Long, matchName: String) : this(1) {
        this.matchName = matchName
        this.matchId = matchId
    }

    constructor(data: TeamDetailMatchResponse) : this(2) {
        this.matchDetail = data
    }

    override fun getItemType(): Int = type

    override fun getLevel(): Int {
        // type 3 is the item type of TeamMatchSubItem
        return if (type == 3) {
            0
        } else {
            1
        }
    }
}
