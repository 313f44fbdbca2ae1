/*
 * Describes one team member: an integer position, name, logo and an optional country.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName
import com.pellario.lib.common.base.vm.CountryResponse

/**
 * country is nullable, so a missing or null key parses, and callers must check it before use.
 */
data class TournamentTeamPlayer(
    @SerializedName(value = "position")
    val position: Int,
    @SerializedName(value = "name")
    val playerName: String,
    @SerializedName(value = "logo")
    val playerLogo: String,
    @SerializedName(value = "country")
    val country: CountryResponse?
)
