/*
 * Signs every GET request by appending a "k" query parameter, and passes other methods through
 * unchanged. The signed text is the query parameter names only, sorted when there is more than
 * one, then "&", the current Unix time in seconds, "&esm&" and the encoded path. codeCheck XORs
 * that text with ApiConfig.apiSecret, then Base64- and URL-encodes it.
 */
package com.seltetix.commonjisu.network

import android.util.Base64
import com.seltetix.commonjisu.consts.ApiConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.net.URLEncoder
import java.util.Collections

/**
 * 1.get请求加密
 * 2.get请求key添加
 */
class HttpGetKeyInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var newBuilder: Request.Builder?

        if (request.method() == "GET") {
            val queryNameList = ArrayList<String>()
            val httpUrl = request.url()
            for (key in httpUrl.queryParameterNames()) {
                queryNameList.add(key)
            }
            // Sorted in ascending String order by QueryParamComparator, so the signature does not
            // depend on parameter order in the URL.
            if (queryNameList.size > 1) {
                Collections.sort(queryNameList, QueryParamComparator<String>())
            }
            val encryptedQueryParam = StringBuilder()
            // Names are joined with no separator, so names b and a with path /x give
            // "ab&<seconds>&esm&/x".
            for (queryName in queryNameList) {
                encryptedQueryParam.append(queryName)
            }
            encryptedQueryParam.append("&")
            encryptedQueryParam.append(System.currentTimeMillis() / 1000)
            encryptedQueryParam.append("&esm&")
            encryptedQueryParam.append(httpUrl.encodedPath())
            val key = codeCheck(encryptedQueryParam.toString())

            val str = httpUrl.toString()
            // Chooses "&" when the URL already has a query, otherwise "?".
            if (str.indexOf("?") > 0) {
                newBuilder = request.newBuilder().url(str + "&k=" + key)
            } else {
                newBuilder = request.newBuilder().url(str + "?k=" + key)
            }
            request = newBuilder.build()
        }
        val response = chain.proceed(request)

        return response

    }

    private fun codeCheck(payload: String): String {
        val encryptBuilder = StringBuilder()
        var queryKey64 = 0
        payload.let {
            var i = 0
            while (i < payload.length) {
                // (i + length) % length equals i % length, so character i is XORed with secret
                // character i modulo the secret's length; an empty apiSecret makes the modulo
                // throw ArithmeticException.
                val value = payload[i].toInt() xor ApiConfig.apiSecret[(queryKey64 + ApiConfig.apiSecret.length) % ApiConfig.apiSecret.length].toInt()
                encryptBuilder.append(value.toChar())
                i++
                queryKey64++
            }
        }

        // Base64.DEFAULT inserts line breaks, including a final one, and URLEncoder escapes these
        // as %0A along with '+', '/' and '='.
        val key = URLEncoder.encode(Base64.encodeToString(encryptBuilder.toString().toByteArray(Charsets.UTF_8), Base64.DEFAULT), "utf-8")
        return key
    }

}
