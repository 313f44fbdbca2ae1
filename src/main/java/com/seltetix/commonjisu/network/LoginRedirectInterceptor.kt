/*
 * Reads every response body as JSON and, when its top-level "code" is 201000, opens loginPage
 * through ARouter. The response is returned to the caller either way. The body is loaded fully
 * into memory and rebuilt, so it can be parsed here and still read downstream.
 */
package com.seltetix.commonjisu.network

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import java.io.IOException
import java.nio.charset.Charset

/**
 * 判断返回的数据中 code 是否为 201000，
 * 若是，则跳转登陆页面
 */
class LoginRedirectInterceptor(val loginPage: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val response = chain.proceed(originRequest)
        // bytes() consumes the original body, so the returned response carries a new body made
        // from those bytes.
        val originResponse = response.newBuilder().removeHeader("Content-Encoding")
            .body(ResponseBody.create(response.body()?.contentType(), response.body()?.bytes())).build()

        val source: BufferedSource? = originResponse.body()?.source()
        // buffer the entire body
        source?.request(Long.MAX_VALUE)
        val buffer: Buffer? = source?.buffer()
        // Reads a clone so the buffer stays unread for the caller, and decodes with the platform
        // default charset.
        val realBodyString: String? = buffer?.clone()?.readString(Charset.defaultCharset())

        // A body that is not JSON, or not a JSON object, becomes null and never triggers the
        // redirect.
        val originObj: JsonObject? = try {
            JsonParser().parse(realBodyString) as? JsonObject
        } catch (e: Exception) {
            null
        }
        // A "code" value that is not numeric makes asInt throw here, outside the try above.
        val code: Int? = originObj?.get("code")?.asInt
        if (code == 201000) {
            ARouter.getInstance().build(loginPage).navigation()
        }

        return originResponse
    }
}
