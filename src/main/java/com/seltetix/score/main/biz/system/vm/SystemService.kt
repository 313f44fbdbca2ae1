/*
 * Retrofit declarations for system endpoints. One posts the push registration ID as a form field.
 * Three fetch config, server time and update info, each as a Maybe wrapping the response. The last
 * streams a file from any URL.
 */
package com.seltetix.score.main.biz.system.vm

import com.seltetix.score.main.biz.system.model.ConfigData
import com.seltetix.score.main.biz.system.model.SystemTimeData
import com.seltetix.score.main.biz.system.model.UpdateInfo
import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.NoDataResponse
import io.reactivex.Maybe
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

//系统接口
interface SystemService {

    //上报系统码
    @FormUrlEncoded
    @POST("system/push_collection")
    fun pushRegisterId(@Field("registration_id") registration_id: String): Maybe<NoDataResponse>

    //系统配置信息  (服务器信息)
    @GET("system/config")
    fun getSystemConfig(): Maybe<DataResponse<ConfigData>>

    //系统时间 (服务器信息)
    @GET("system/time")
    fun getSystemTime(): Maybe<DataResponse<SystemTimeData>>

    //系统更新 (服务器信息)
    @GET("system/update")
    fun getSystemUpdate(): Maybe<DataResponse<UpdateInfo>>

    @GET
    @Streaming
    fun downLoad(@Url url: String): Observable<ResponseBody>
}
