package com.seltetix.commonjisu.consts

/**
 * App-wide settings. The REST addresses live in [ApiConfig] and are read from the system
 * properties named there ("esports.api.url", "esports.api.alternate_url").
 */
object AppConfig {

    /** Secret the request signature is made with (passed to RetrofitProvider.initialize). */
    const val ApiKey = "YOUR_API_KEY"

    /** The API settings, reachable as AppConfig.ApiConfig as well. */
    val ApiConfig: com.seltetix.commonjisu.consts.ApiConfig
        get() = com.seltetix.commonjisu.consts.ApiConfig

    /** Same token as ApiConfig.token. */
    var token: String?
        get() = com.seltetix.commonjisu.consts.ApiConfig.token
        set(value) {
            com.seltetix.commonjisu.consts.ApiConfig.token = value
        }

    /** REST base URL (system property "esports.api.url"). */
    val baseUrl: String
        get() = com.seltetix.commonjisu.consts.ApiConfig.baseUrl

    @JvmName("currentBaseUrl")
    fun getBaseUrl(): String = baseUrl

    /** Fallback REST base URL (system property "esports.api.alternate_url"). */
    @JvmName("currentAlternateUrl")
    fun getAlternateUrl(): String = com.seltetix.commonjisu.consts.ApiConfig.alternateUrl

    /** Set once the server config has been loaded (SystemViewModel.getConfig). */
    @Volatile
    private var configLoaded = false

    val debug: Boolean
        get() = configLoaded

    fun setDebug(debug: Boolean) {
        configLoaded = debug
    }
}
