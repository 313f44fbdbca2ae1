/*
 * Describes a tournament entrant: id, name, logo, entry status text and its list of players.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

/**
 * Entry status arrives as a String, unlike the Int status code on matches.
 */
data class TournamentTeamResponse(
    @SerializedName(value = "id")
    val teamId: Int,
    @SerializedName(value = "name")
    val teamName: String,
    @SerializedName(value = "logo")
    val teamLogo: String,
    @SerializedName(value = "entry_status")
    val teamState: String,
    @SerializedName(value = "players")
    val players: List<TournamentTeamPlayer>
)
