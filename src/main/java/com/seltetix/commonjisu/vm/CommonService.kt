package com.seltetix.commonjisu.vm

import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse
import com.pellario.lib.common.base.vm.NoDataResponse
import io.reactivex.Maybe
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

//公共接口: 关注, 拉黑, 推送设置
interface CommonService {

    //关注或取消关注 (战队, 选手, 竞赛): 按 id 切换, 结果里 follow 为 1 表示已关注
    @FormUrlEncoded
    @POST("user/follow")
    fun follow(@Field("id") id: String): Maybe<DataResponse<FollowResponse>>

    @FormUrlEncoded
    @POST("user/block")
    fun blockChatUser(@Field("uid") uid: String, @Field("type") type: Int): Maybe<NoDataResponse>

    @GET("user/push_setting")
    fun getPushSetting(): Maybe<DataResponse<ListResponse<List<Int>>>>

    @FormUrlEncoded
    @POST("user/set_push_setting")
    fun setPushSetting(
        @Field("game_id") gameId: Int,
        @Field("push_type") pushType: Int,
        @Field("status") status: Int
    ): Maybe<NoDataResponse>

    @GET("user/block_list")
    fun getBlockList(@Query("page") page: Int): Maybe<DataResponse<ListResponse<BlockUser>>>
}

/** The follow state after a follow call: 1 followed, 0 not. */
class FollowResponse(val follow: Int = 0)

/** A user on the block list. */
class BlockUser(val uid: String? = null, val name: String? = null, val avatar: String? = null)
