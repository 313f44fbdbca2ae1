package com.seltetix.score.main.biz.match.vm

import com.pellario.lib.common.base.vm.DataResponse
import com.seltetix.score.main.biz.match.model.MatchFollowResponse
import com.seltetix.score.main.biz.match.model.MatchListResponse
import com.seltetix.score.main.biz.match.model.MatchSliderResponse
import io.reactivex.Maybe
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The match endpoints of the REST backend. */
interface MatchService {

    //比赛列表: a game's matches of the day of timestamp (seconds); status 0 all, 4 followed
    @GET("match/list")
    fun matchList(
        @Query("game_id") gameId: Int,
        @Query("status") status: Int,
        @Query("timestamp") timestamp: Int
    ): Maybe<DataResponse<MatchListResponse>>

    //轮播图
    @GET("match/slider")
    fun matchSlider(@Query("game_id") gameId: Int): Maybe<DataResponse<MatchSliderResponse>>

    //关注/取消关注比赛 (needs login)
    @FormUrlEncoded
    @POST("match/follow")
    fun matchFollow(
        @Field("match_id") matchId: String,
        @Field("start_time") startTime: Long?,
        @Field("game_id") gameId: Int
    ): Maybe<DataResponse<MatchFollowResponse>>
}
