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

/**
 * Calls shared by several parts of the app: following (a tournament, team or player, by id),
 * blocking chat users and the push settings.
 */
interface CommonService {

    /** Toggles the follow of the thing with this id; the answer says whether it is followed now. */
    @FormUrlEncoded
    @POST("user/follow")
    fun follow(@Field("id") id: String): Maybe<DataResponse<FollowResponse>>

    @FormUrlEncoded
    @POST("user/block")
    fun blockChatUser(@Field("uid") uid: String, @Field("type") type: Int): Maybe<NoDataResponse>

    @GET("user/push_setting")
    fun getPushSetting(): Maybe<DataResponse<ListResponse<List<Int>>>>

    @FormUrlEncoded
    @POST("user/push_setting")
    fun setPushSetting(
        @Field("game_id") gameId: Int,
        @Field("push_type") pushType: Int,
        @Field("status") status: Int
    ): Maybe<NoDataResponse>

    @GET("user/block_list")
    fun getBlockList(@Query("page") page: Int): Maybe<DataResponse<ListResponse<BlockUser>>>
}
