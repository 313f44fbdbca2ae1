package com.seltetix.commonjisu.network

import android.app.Application
import android.content.Context
import com.seltetix.commonjisu.language.LanguageManager
import androidx.core.util.Pair
import com.pellario.lib.common.network.GlobalParamsInterceptor
import com.pellario.lib.datetime.DeviceUtils
import com.seltetix.commonjisu.consts.ApiConfig
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The network layer: one OkHttpClient shared by every Retrofit the app creates.
 *
 * initialize must run first (AppInitialize.onCreate); the base URL comes from
 * AppConfig/ApiConfig (system property "esports.api.url").
 */
object RetrofitProvider {

    private const val TIMEOUT_SECONDS = 15L

    private lateinit var application: Application
    private var channel: String = ""
    private var secret: String = ""
    private var loginPage: String = ""

    @Volatile
    private var client: OkHttpClient? = null

    /**
     * @param channel distribution channel, sent with every request
     * @param secret key the request signature is made with
     * @param loginPage route opened when the server answers "not logged in"
     */
    fun initialize(application: Application, channel: String, secret: String, loginPage: String) {
        this.application = application
        this.channel = channel
        this.secret = secret
        this.loginPage = loginPage
        client = null
    }

    fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun getClient(): OkHttpClient {
        client?.let { return it }
        check(::application.isInitialized) { "RetrofitProvider.initialize was not called" }
        return synchronized(this) {
            client ?: buildClient().also { client = it }
        }
    }

    /**
     * In call order: retries on other base urls when a host cannot be reached; then moves the
     * request to the current global domain (RetrofitUrlManager, so the retry's switch takes
     * effect); signs it with the global parameters; adds the "k" key to GET requests; and opens
     * the login page when the answer says so.
     */
    private fun buildClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(NetworkRetryInterceptor(application))
        RetrofitUrlManager.getInstance().with(builder)
        return builder
            .addInterceptor(HeaderParamsInterceptor(application, channel, secret))
            .addInterceptor(HttpGetKeyInterceptor())
            .addInterceptor(LoginRedirectInterceptor(loginPage))
            .build()
    }

    /**
     * The app's global headers; the signature covers ver, platform, time, cdid and package.
     */
    private class HeaderParamsInterceptor(context: Context, channel: String, secret: String) :
        GlobalParamsInterceptor(context, channel, secret) {

        private val versionName: String by lazy {
            try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
        }

        override fun getGlobalHeader(): List<Pair<String, String>> {
            val headers = arrayListOf(
                Pair("ver", versionName),
                Pair("platform", "android"),
                Pair("time", (System.currentTimeMillis() / 1000).toString()),
                // The device id needs ANDROID_ID; without one the header is sent empty.
                Pair("cdid", runCatching { DeviceUtils.getOrCreateAlias(context) }.getOrDefault("")),
                Pair("package", context.packageName),
                Pair("channel", channel),
                // the language the user picked, as the server names it
                Pair("lang", LanguageManager.lazyInstance.getServerLanguage(context))
            )
            ApiConfig.token?.takeIf { it.isNotEmpty() }?.let { headers.add(Pair("token", it)) }
            return headers
        }
    }
}
