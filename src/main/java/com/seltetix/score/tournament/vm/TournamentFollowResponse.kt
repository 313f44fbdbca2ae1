/*
 * Gson model of the integer is_follow flag, 0 when absent.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

data class TournamentFollowResponse(
    @SerializedName("is_follow") val follow: Int = 0,
)
