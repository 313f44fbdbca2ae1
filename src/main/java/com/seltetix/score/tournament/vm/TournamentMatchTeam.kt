/*
 * Holds one side of a match: score, logo and name, all as strings.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

/**
 * teamScore is a String, so callers must parse it before any arithmetic.
 */
data class TournamentMatchTeam(
    @SerializedName(value = "score")
    val teamScore: String,
    @SerializedName(value = "logo")
    val teamLogo: String,
    @SerializedName(value = "name")
    val teamName: String
)
