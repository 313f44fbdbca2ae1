/*
 * Gson model pairing tournament info with its tabs, keyed tournament_nav and tournament_tabs.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

data class TournamentDetailResponse(
    @SerializedName("tournament_nav") val info: TournamentInfoResponse,
    @SerializedName("tournament_tabs") val tabs: TournamentInfoTabWrap,
)
