package com.seltetix.score.team.vm

import com.pellario.lib.common.base.vm.DataFilterResponse
import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse
import io.reactivex.Maybe
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The team endpoints: the ranking per game (its zone/year tabs and the team list), a team's detail
 * (header, info, matches, data and its filters, honours) and following a team's match.
 */
interface TeamService {

    /** The ranking list of a game for one zone (type 1) or one year (type 2), a page at a time. */
    @GET("team/list")
    fun getTeamList(
        @Query("game_id") gameId: Int,
        @Query("zone_id") zoneId: Int,
        @Query("year_id") yearId: Int,
        @Query("page") page: Int,
        @Query("type") type: Int
    ): Maybe<DataResponse<ListResponse<TeamInfoResponse>>>

    /** The zones and years a game's ranking can be shown by. */
    @GET("team/zone_tab")
    fun requestTeamZoneTab(@Query("game_id") gameId: Int): Maybe<DataResponse<TeamGameZones>>

    @FormUrlEncoded
    @POST("match/follow")
    fun requestMatchFollow(
        @Field("match_id") matchId: String,
        @Field("start_time") startTime: Long
    ): Maybe<DataResponse<TeamMatchFollowResponse>>

    /** The team's stats over the last [matchCount] rounds (filterType 2) or in one tournament (1). */
    @GET("team/data")
    fun requestTeamDetailData(
        @Query("team_id") teamId: String,
        @Query("match_count") matchCount: Int,
        @Query("tournament_id") tournamentId: String,
        @Query("filter_type") filterType: Int
    ): Maybe<DataResponse<TeamDetailDataResponse>>

    @GET("team/home")
    fun requestTeamDetailHome(@Query("team_id") teamId: String): Maybe<DataResponse<TeamInfoResponse>>

    @GET("team/info")
    fun requestTeamDetailInfo(@Query("team_id") teamId: String): Maybe<DataResponse<TeamDetailInfoResponse>>

    /** The team's recent (type 1) or future (type 2) matches, a page at a time. */
    @GET("team/match")
    fun requestDetailMatch(
        @Query("team_id") teamId: String,
        @Query("type") type: Int,
        @Query("page") page: Int
    ): Maybe<DataResponse<ListResponse<TeamDetailMatchResponse>>>

    /** The tournaments the team's data can be filtered by. */
    @GET("team/filter")
    fun requestTeamFilter(@Query("team_id") teamId: String): Maybe<DataResponse<ListResponse<DataFilterResponse>>>

    @GET("team/honors")
    fun requestTeamHonors(
        @Query("team_id") teamId: String,
        @Query("page") page: Int
    ): Maybe<DataResponse<TeamHonorHomeResponse>>
}
