/*
 * Retrofit interface for the user, payment and follow endpoints; each call returns an RxJava Maybe
 * that UserViewModel subscribes to with maybeSubscribe. Answers with data are wrapped in
 * DataResponse, and paged ones in DataResponse<ListResponse<...>>. log_off and qrcode_login answer
 * with NoDataResponse. Under @FormUrlEncoded, @Field values go as a form body, @Query values go in
 * the URL, and setAvatar posts one multipart part.
 */
package com.seltetix.score.user.vm

import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse
import com.pellario.lib.common.base.vm.NoDataResponse
import io.reactivex.Maybe
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

//用户接口
interface UserService {

    //一键登录: 用运营商的 token 换用户
    @FormUrlEncoded
    @POST("user/quick_login")
    fun quickLogin(@Field("token") token: String): Maybe<DataResponse<LoginResponse>>

    @GET("user/info")
    fun getUserInfo(): Maybe<DataResponse<UserInfoResponse>>

    /**
     * log_off and logout are separate endpoints with different answers: NoDataResponse here,
     * DataResponse<Any> for logout.
     */
    @POST("user/log_off")
    fun logOff(): Maybe<NoDataResponse>

    @POST("user/logout")
    fun logout(): Maybe<DataResponse<Any>>

    @GET("user/share_info")
    fun getShareInfo(): Maybe<DataResponse<ShareInfoData>>

    @POST("user/sign")
    fun sign(): Maybe<DataResponse<UserSign>>

    @GET("user/qrcode_info")
    fun getQrcodeInfo(@Query("qr_id") qrId: String): Maybe<DataResponse<QrcodeInfo>>

    @FormUrlEncoded
    @POST("user/qrcode_login")
    fun verifyQrcodeToken(@Field("qr_id") qrId: String, @Field("token") token: String): Maybe<NoDataResponse>

    /**
     * setName needs a secret, as the password calls below do, while changeName sends the name
     * alone.
     */
    @FormUrlEncoded
    @POST("user/set_name")
    fun setName(@Field("name") name: String, @Field("secret") secret: String): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/change_name")
    fun changeName(@Field("name") name: String): Maybe<DataResponse<Any>>

    /**
     * The part carries its own form name and filename; UserViewModel builds it as "file".
     */
    @Multipart
    @POST("user/avatar")
    fun setAvatar(@Part file: MultipartBody.Part): Maybe<DataResponse<AvatarValue>>

    /**
     * unbindOauth sends the same type field alone, without the token or openid.
     */
    @FormUrlEncoded
    @POST("user/bind_oauth")
    fun bindOauth(
        @Field("type") type: Int,
        @Field("access_token") accessToken: String,
        @Field("openid") openId: String
    ): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/unbind_oauth")
    fun unbindOauth(@Field("type") type: Int): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/change_phone")
    fun changePhone(@Field("area_code") areaCode: String, @Field("phone") phone: String): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/change_email")
    fun changeEmail(@Field("email") email: String): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/feedback")
    fun feedback(@Field("content") content: String): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/verify_password")
    fun verifyPassword(@Field("password") password: String): Maybe<DataResponse<SecretValue>>

    /**
     * change, set and forget password send identical password and secret fields and differ only in
     * path, so the caller picks the endpoint.
     */
    @FormUrlEncoded
    @POST("user/change_password")
    fun changePassword(@Field("password") password: String, @Field("secret") secret: String): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/set_password")
    fun setPassword(@Field("password") password: String, @Field("secret") secret: String): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/forget_password")
    fun forgetPassword(@Field("password") password: String, @Field("secret") secret: String): Maybe<DataResponse<Any>>

    @FormUrlEncoded
    @POST("user/perfect_password")
    fun perfectPassword(
        @Field("type") type: Int,
        @Field("source") source: Int,
        @Field("password") password: String,
        @Field("access_token") accessToken: String?,
        @Field("openid") openId: String?,
        @Field("secret") secret: String
    ): Maybe<DataResponse<LoginResponse>>

    //关注列表 type: 12 竞赛, 39 选手, 40 战队, 0 全部
    @GET("user/follow_list")
    fun getFollowList(
        @Query("type") type: Int,
        @Query("game_id") gameId: Int,
        @Query("page") page: Int
    ): Maybe<DataResponse<ListResponse<FollowData>>>

    @GET("user/gold_recharge_list")
    fun getGoldRechargeList(): Maybe<DataResponse<GoldRechargeList>>

    //下单: type 1 支付宝; ptype 1 会员, 2 金币
    @FormUrlEncoded
    @POST("pay/order")
    fun getPayOrder(
        @Field("type") type: Int,
        @Field("ptype") ptype: Int,
        @Field("number") number: Int,
        @Field("price") price: Int
    ): Maybe<DataResponse<PayOrder>>

    /**
     * Answers both membership cards and member rights in one MemberInfo.
     */
    @GET("user/member_info")
    fun getMemberInfo(): Maybe<DataResponse<MemberInfo>>

    /**
     * GoldDetailActivity asks for page 1 first.
     */
    @GET("user/gold_detail")
    fun getGoldDetail(@Query("page") page: Int): Maybe<DataResponse<ListResponse<GoldDetail>>>
}
