package com.seltetix.score.team.vm.player

import com.pellario.lib.common.base.vm.DataFilterResponse
import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse
import io.reactivex.Maybe
import retrofit2.http.GET
import retrofit2.http.Query

/** The player endpoints: the profile, the stats (by rounds or by tournament) and its filters. */
interface PlayerService {

    /** Stats over the last [matchCount] rounds (filterType 2) or in the tournament [matchId] (1). */
    @GET("player/data")
    fun requestPlayerData(
        @Query("player_id") playerId: String,
        @Query("match_count") matchCount: Int,
        @Query("tournament_id") matchId: String,
        @Query("filter_type") filterType: Int
    ): Maybe<DataResponse<PlayerInfoDataResponse>>

    @GET("player/filter")
    fun requestPlayerFilterList(@Query("player_id") playerId: String): Maybe<DataResponse<ListResponse<DataFilterResponse>>>

    @GET("player/home")
    fun requestPlayerHome(@Query("player_id") playerId: String): Maybe<DataResponse<PlayerInfoResponse>>
}
