/*
 * Maps a tab's integer id and display name from JSON.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

data class TournamentTabResponse(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "name")
    val displayName: String
)
