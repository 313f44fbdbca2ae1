package com.seltetix.score.tournament.vm

import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse

import io.reactivex.s

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TournamentService {
    @GET("tournament/boards")
    fun getTournamentDataList(
        @Query("id") id: String,
        @Query("type") type: Int,
        @Query("position_id") position_id: Int
    ): s<DataResponse<PagedData<TournamentBoard>>>

    @GET("tournament/match")
    fun getTournamentMatch(
        @Query("id") id: String,
        @Query("match_time") matchTime: Long,
        @Query("action_type") actionType: Int
    ): s<DataResponse<PagedData<TournamentMatch>>>

    @GET("tournament/team")
    fun getTournamentTeam(@Query("id") id: String): s<DataResponse<PagedData<TournamentTeam>>>

    @GET("tournament/nav")
    fun getTournamentInfo(@Query("id") id: String): s<DataResponse<TournamentInfo>>


    /**
     * page follows the defaulted searchKey and has no default itself, so a caller that skips
     * searchKey must pass page by name.
     */
    @GET("tournament/list")
    fun getTournamentList(
        @Query("game_id") gameId: Int,
        @Query("tab_id") tabId: Int,
        @Query("search_key") searchKey: String = "",
        @Query("page") page: Int
    ): s<DataResponse<PagedData<TournamentListItem>>>

    @GET("tournament/category")
    fun getTournamentCategory(@Query("game_id") gameId: Int): s<DataResponse<ListResponse<TournamentCategory>>>


    @FormUrlEncoded
    @POST("match/follow")
    fun requestMatchFollow(
        @Field("match_id") matchId: String,
        @Field("start_time") startTime: Long?
    ): s<DataResponse<MatchFollowResult>>

}
