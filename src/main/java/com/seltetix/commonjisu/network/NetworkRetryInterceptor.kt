/*
 * Retries a request against other base URLs when it fails with UnknownHostException or an
 * IOException whose message contains "503". The candidates are the JSON string array from
 * BaseUrlStore, then ApiConfig.baseUrl, then ApiConfig.alternateUrl. Each is set in turn as
 * RetrofitUrlManager's global domain, and the first that returns a response is saved under
 * "sp_p_base_url_new". The counters are instance fields, so concurrent calls through one
 * interceptor share them.
 */
package com.seltetix.commonjisu.network

import android.content.Context
import com.google.gson.Gson
import com.seltetix.commonjisu.consts.ApiConfig
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.crypto.BaseUrlStore
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.UnknownHostException

/**
 * 网络请求失败时切换BaseUrl进行重试
 */
class NetworkRetryInterceptor(val mContext: Context) : Interceptor {
    private var attemptCount = 0
    private var urlCount = 2
    /**
     * Left at the index of the last candidate tried.
     */
    var currentIndex = -1

    override fun intercept(chain: Interceptor.Chain): Response {
        attemptCount = 0
        val originRequest = chain.request()

        val response = try {
            chain.proceed(originRequest)
        } catch (e: IOException) {
            var retryResponse: Response? = null
            if (shouldRetry(e)) {
                attemptCount++
                val baseUrls = ArrayList<String>()
                val urls = BaseUrlStore.loadBaseUrls(mContext)
                if (urls != null && urls.isNotEmpty()) {
                    // Gson fills the raw ArrayList from a JSON array, so stored strings come back
                    // as Strings.
                    baseUrls.addAll(Gson().fromJson(urls, ArrayList<String>().javaClass))
                }

                baseUrls.add(ApiConfig.baseUrl)
                baseUrls.add(ApiConfig.alternateUrl)
                urlCount = baseUrls.size
                if (attemptCount <= urlCount) {
                    var n = 0
                    for (url in baseUrls) {
                        currentIndex = n

                        RetrofitUrlManager.getInstance().setGlobalDomain(url)
                        try {
                            // An IOException moves on to the next candidate; finally advances n on
                            // both paths.
                            retryResponse = chain.proceed(originRequest)
                        } catch (e: IOException) {
                            continue
                        } finally {
                            n++
                        }
                        // Reached only after proceed returned, so only a URL that answered is
                        // saved.
                        PrefsHelper.sharedPrefs(mContext).edit().putString("sp_p_base_url_new", url).apply()
                        break
                    }
                }
            }
            // When the error is not retryable or no candidate answered, the request is sent once
            // more, and a failure there propagates. The global domain stays at the last URL tried.
            retryResponse ?: chain.proceed(originRequest)
        }

        return response
    }

    private fun shouldRetry(e: IOException): Boolean {
        // && binds tighter than ||, so the null check guards only the "503" test.
        return e is UnknownHostException || e.message != null && e.message!!.contains("503")
    }

}
