/*
 * Adds the global headers from getGlobalHeader() to each outgoing OkHttp request and signs it.
 * Only headers the request does not already carry are added. Those named ver, platform, time, cdid
 * or package go into a sorted map, together with the query parameters not in ignoreKeys and any
 * form fields. SignUtils then turns the map and secret into a sign header.
 */
package com.pellario.lib.common.network

import android.content.Context
import androidx.core.util.Pair
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.ArrayList
import java.util.TreeMap

/**
 * 在后端请求的请求头文件和参数中添加全局参数，设置签名
 *
 *
 * 全局参数拦截器
 * 在发送网络请求的时候做一些设置
 */
abstract class GlobalParamsInterceptor protected constructor(
    val context: Context,
    val channel: String,
    val secret:String,
    val ignoreKeys: ArrayList<String>? = arrayListOf()
) : Interceptor {

    /**
     * @return 获取通用的请求头和参数
     */
    protected abstract fun getGlobalHeader(): List<Pair<String, String>>?

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()//先用老的request表示当前request
        val headers = getGlobalHeader()
        // With no global headers the request passes on unchanged and gets no sign header.
        if (!headers.isNullOrEmpty()) {
            //定义接收header/url的map
            val signParams = TreeMap<String, String>()
            val builder = request.newBuilder()
            for (it in headers) {
                val key = it.first
                val value = it.second
                if (key == null || value == null) continue
                val header = request.header(key)
                //相同的key不覆盖,只有当header中没有的时候，将全局的参数设置进去
                if (header == null || header.isEmpty()) {
                    builder.addHeader(key, value)

                    when (key) {
                        "ver",
                        "platform",
                        "time",
                        "cdid",
                        "package" -> {
                            //添加到生成sign的变量中
                            signParams[key] = value
                        }
                    }
                }
            }
            val url = request.url()
            for (index in 0 until url.querySize()) {
                val key = url.queryParameterName(index)
                if (ignoreKeys == null || !ignoreKeys.contains(key)) { //包含的key不参与签名
                    // A query parameter overwrites a header entry with the same key, since the map
                    // holds one value per key.
                    signParams[key]= url.queryParameterValue(index)
                }
            }
            (request.body() as? FormBody)?.let {
                for (i in 0 until it.size()) {
                    // Form fields are taken in their encoded form, are not filtered by ignoreKeys,
                    // and overwrite query entries of the same name.
                    signParams[it.encodedName(i)] = it.encodedValue(i)
                }
            }
            //添加签名
            builder.addHeader("sign", SignUtils.createSign(signParams, secret))
            request = builder.build()
        }
        return chain.proceed(request)
    }

    companion object {
        private const val LOG_TAG = "GlobalParamsInterceptor"
    }
}
