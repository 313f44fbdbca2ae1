/*
 * Models a tab list together with the selected tab's id and position.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

/**
 * selectTabId is a var, so changing it also changes equals and hashCode.
 */
data class TournamentInfoTabWrap(
    @SerializedName(value = "selected_id")
    var selectTabId: Int,
    @SerializedName(value = "selected_position")
    val selectPosition: Int,
    @SerializedName(value = "tabs")
    val tabs: List<TournamentInfoTab>
)
