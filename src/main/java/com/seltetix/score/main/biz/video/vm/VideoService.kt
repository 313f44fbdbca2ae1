package com.seltetix.score.main.biz.video.vm

import com.pellario.lib.common.base.vm.DataResponse
import io.reactivex.Maybe
import retrofit2.http.GET
import retrofit2.http.Query

interface VideoService {

    /** The video's data, encrypted as VideoViewModel decrypts it. */
    @GET("video/info")
    fun getVideoInfo(@Query("id") id: String): Maybe<DataResponse<String>>
}
