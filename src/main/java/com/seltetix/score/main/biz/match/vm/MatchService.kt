package com.seltetix.score.main.biz.match.vm

import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse
import com.pellario.lib.common.base.vm.NoDataResponse
import com.seltetix.score.main.biz.match.model.PlanDetail
import com.seltetix.score.main.biz.match.model.PlanListData
import com.seltetix.score.main.biz.match.model.PlanPayContent
import com.seltetix.score.main.biz.match.model.PlanSpecial
import com.seltetix.score.main.biz.match.model.MatchBuyReportResult
import com.seltetix.score.main.biz.match.model.MatchCSgoPlayer
import com.seltetix.score.main.biz.match.model.MatchSquadData
import com.seltetix.score.main.biz.match.model.PlayersData
import com.seltetix.score.main.biz.match.model.ChattingMsg
import com.seltetix.score.main.biz.match.model.MatchChatMessages
import com.seltetix.score.main.biz.match.model.MatchChatGiftData
import com.seltetix.score.main.biz.match.model.MatchChatGiftSent
import com.seltetix.score.main.biz.match.model.MatchLiveData
import com.seltetix.score.main.biz.match.model.MatchPlanItem
import com.seltetix.score.main.biz.match.model.MatchDataRecorderResult
import com.seltetix.score.main.biz.match.model.MatchDetailOddsDetail
import com.seltetix.score.main.biz.match.model.MatchDetailOddsPlay
import com.seltetix.score.main.biz.match.model.PlanSpecDetail
import com.seltetix.score.main.biz.match.model.PlansList
import com.seltetix.score.main.biz.match.model.SpecialPLanFilter
import com.seltetix.score.main.biz.match.model.MatchFollowResponse
import com.seltetix.score.main.biz.match.model.MatchInfoNavData
import com.seltetix.score.main.biz.match.model.MatchMapsData
import com.seltetix.score.main.biz.match.model.MatchVipReport
import com.seltetix.score.main.biz.match.model.MatchDataInfo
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

    //方案详情: a plan, its match and its author
    @GET("plan/detail")
    fun planDetail(@Query("id") id: String): Maybe<DataResponse<PlanDetail>>

    //方案付费内容: the paid part, or that the user has to buy the plan first
    @GET("plan/pay_content")
    fun planPayContent(@Query("id") id: String): Maybe<DataResponse<PlanPayContent>>

    //金币购买方案 (needs login)
    @FormUrlEncoded
    @POST("plan/buy")
    fun planBuy(@Field("id") id: String): Maybe<NoDataResponse>

    //关注/取消关注专家 (needs login)
    @FormUrlEncoded
    @POST("plan/special/follow")
    fun followSpecial(@Field("id") id: String): Maybe<NoDataResponse>

    //我的订阅: the experts the user follows
    @GET("plan/subscribe/specials")
    fun mySubscribeSpecials(@Query("page") page: Int): Maybe<DataResponse<ListResponse<PlanSpecial>>>

    //我的订阅: the plans the user bought
    @GET("plan/subscribe/plans")
    fun mySubscribePlans(@Query("page") page: Int): Maybe<DataResponse<ListResponse<PlanListData>>>
    //比赛详情: the match's info and its detail's tabs
    @GET("match/detail")
    fun matchDetail(@Query("match_id") matchId: String): Maybe<DataResponse<MatchInfoNavData>>

    //比赛数据
    @GET("match/data")
    fun matchData(@Query("match_id") matchId: String): Maybe<DataResponse<MatchDataInfo>>

    //投票: the user's vote on who wins (needs login)
    @FormUrlEncoded
    @POST("match/vote")
    fun voteMatch(@Field("match_id") matchId: String, @Field("vote") voteWho: Int): Maybe<NoDataResponse>

    //比赛数据: head-to-head and recent records
    @GET("match/data/recorder")
    fun matchDataRecorder(@Query("match_id") matchId: String): Maybe<DataResponse<MatchDataRecorderResult>>

    //赔率: the bets of a game of the series with their companies
    @GET("match/odds")
    fun matchDetailOdds(
        @Query("match_id") matchId: String,
        @Query("box_num") boxNum: Int
    ): Maybe<DataResponse<List<MatchDetailOddsPlay>>>

    //赔率详情: a company's changes of a bet
    @GET("match/odds/detail")
    fun matchDetailOddsDetail(
        @Query("match_id") matchId: String,
        @Query("box_num") boxNum: Int,
        @Query("play_id") playId: Int,
        @Query("plat_id") platId: Int
    ): Maybe<DataResponse<MatchDetailOddsDetail>>

    //CS:GO 地图
    @GET("match/csgo/maps")
    fun matchMaps(@Query("match_id") matchId: String): Maybe<DataResponse<MatchMapsData>>

    //极速情报 (VIP or bought)
    @GET("match/vip/report")
    fun matchVipReport(@Query("match_id") matchId: String): Maybe<DataResponse<MatchVipReport>>

    //购买情报 with gold (needs login)
    @FormUrlEncoded
    @POST("match/vip/report/buy")
    fun buyMatchReport(@Field("match_id") matchId: String): Maybe<DataResponse<MatchBuyReportResult>>

    //直播事件
    @GET("match/live")
    fun matchLiveEvents(@Query("match_id") matchId: String): Maybe<DataResponse<MatchLiveData>>

    //CS:GO 选手数据
    @GET("match/csgo/players")
    fun matchCSgoPlayers(@Query("match_id") matchId: String): Maybe<DataResponse<List<MatchCSgoPlayer>>>

    //阵容: the teams' heroes and stats, the heroes' line chart (LoL, Dota 2)
    @GET("match/squad")
    fun matchSquad(@Query("match_id") matchId: String): Maybe<DataResponse<MatchSquadData>>

    //选手: both teams' players with their stats (LoL, Dota 2)
    @GET("match/players")
    fun matchPlayers(@Query("match_id") matchId: String): Maybe<DataResponse<PlayersData>>

    //比赛的方案
    @GET("match/plans")
    fun matchPlans(@Query("match_id") matchId: String): Maybe<DataResponse<List<MatchPlanItem>>>

    //聊天消息
    @GET("match/chat/messages")
    fun matchChatMessages(@Query("match_id") matchId: String): Maybe<DataResponse<MatchChatMessages>>

    //发送聊天消息 (needs login): the message as kept
    @FormUrlEncoded
    @POST("match/chat/send")
    fun sendChatMessage(
        @Field("match_id") matchId: String,
        @Field("content") content: String
    ): Maybe<DataResponse<ChattingMsg>>

    //聊天礼物: the gifts offered on the gift pages
    @GET("match/chat/gifts")
    fun chatGifts(): Maybe<DataResponse<MatchChatGiftData>>

    //送礼物 (needs login): [num] of the gift [giftId] to the match's chat; answers the gold left
    @FormUrlEncoded
    @POST("match/chat/gift/send")
    fun sendChatGift(
        @Field("match_id") matchId: String,
        @Field("gift_id") giftId: String,
        @Field("num") num: Int
    ): Maybe<DataResponse<MatchChatGiftSent>>

    //专家详情: the expert, its headline, follow state and hit-rate chart
    @GET("plan/special/detail")
    fun planSpecDetail(@Query("id") id: String): Maybe<DataResponse<PlanSpecDetail>>

    //专家方案列表: a page of the expert's plans, by game, scope and play type ("" = all)
    @GET("plan/special/plans")
    fun specPlanList(
        @Query("id") id: String?,
        @Query("game_id") gameId: String,
        @Query("scope") scope: String,
        @Query("play_type") playType: String,
        @Query("page") page: Int,
        @Query("marker") marker: String
    ): Maybe<DataResponse<PlansList>>

    //专家方案筛选项
    @GET("plan/special/filter")
    fun specialPlanFilter(): Maybe<DataResponse<SpecialPLanFilter>>
}
