package com.seltetix.score.tournament.vm

import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse

import io.reactivex.Maybe

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TournamentService {
    /**
     * A tournament's data table of one kind (team, player, hero or map), optionally for one player
     * position (0 = all).
     */
    @GET("tournament/boards")
    fun requestGetTournamentTab(
        @Query("id") id: String,
        @Query("type") type: Int,
        @Query("position_id") position_id: Int
    ): Maybe<DataResponse<TournamentListResponseWrap<TournamentDataResponse>>>

    /**
     * matchTime 0 with actionType 0 asks for the first page; action 1 asks for matches after
     * matchTime, action 2 for those before it.
     */
    @GET("tournament/match")
    fun requestGetTournamentMatch(
        @Query("id") id: String,
        @Query("match_time") matchTime: Long,
        @Query("action_type") actionType: Int
    ): Maybe<DataResponse<TournamentListResponseWrap<TournamentMatchResponse>>>

    @GET("tournament/team")
    fun requestGetTournamentTeam(@Query("id") id: String): Maybe<DataResponse<TournamentListResponseWrap<TournamentTeamResponse>>>

    /** The tournament's header and the tabs its detail shows. */
    @GET("tournament/nav")
    fun requestGetTournamentDetail(@Query("id") id: String): Maybe<DataResponse<TournamentDetailResponse>>


    /**
     * page follows the defaulted searchKey and has no default itself, so a caller that skips
     * searchKey must pass page by name.
     */
    @GET("tournament/list")
    fun requestGetTournamentList(
        @Query("game_id") gameId: Int,
        @Query("tab_id") tabId: Int,
        @Query("search_key") searchKey: String = "",
        @Query("page") page: Int
    ): Maybe<DataResponse<TournamentListResponseWrap<TournamentInfoResponse>>>

    /** The tournament categories (list tabs) of one game. */
    @GET("tournament/category")
    fun requestGetTournamentDataList(@Query("game_id") gameId: Int): Maybe<DataResponse<ListResponse<TournamentTabResponse>>>


    @FormUrlEncoded
    @POST("match/follow")
    fun requestMatchFollow(
        @Field("match_id") matchId: String,
        @Field("start_time") startTime: Long?
    ): Maybe<DataResponse<TournamentFollowResponse>>

}
