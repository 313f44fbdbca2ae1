package com.seltetix.commonjisu.consts

/**
 * Addresses and keys of the REST API.
 *
 * The addresses come from Java system properties, never from a fixed address:
 *  - `esports.api.url`           base URL of the REST API (default "http://localhost:18080/")
 *  - `esports.api.alternate_url` fallback base URL tried after the base URL (default: the base URL)
 *  - `esports.api.version`       path segment appended to the base URL for the services (default "v1/")
 * Each value is read when it is used, so a property set at run time takes effect on the next read.
 */
object ApiConfig {

    const val PROP_API_URL = "esports.api.url"
    const val PROP_API_ALTERNATE_URL = "esports.api.alternate_url"
    const val PROP_API_VERSION = "esports.api.version"

    private const val DEFAULT_API_URL = "http://localhost:18080/"
    private const val DEFAULT_API_VERSION = "v1/"

    /** Base URL of the REST API; it ends with "/", as Retrofit needs. */
    val baseUrl: String
        get() = withSlash(System.getProperty(PROP_API_URL, DEFAULT_API_URL))

    /** Second address tried when the base URL cannot be reached. */
    val alternateUrl: String
        get() = withSlash(System.getProperty(PROP_API_ALTERNATE_URL) ?: baseUrl)

    /** Joined to [baseUrl] with no separator, so it carries its own trailing slash. */
    val apiVersion: String
        get() = System.getProperty(PROP_API_VERSION, DEFAULT_API_VERSION)

    /** Key the GET requests' "k" parameter is masked with (see HttpGetKeyInterceptor). */
    const val apiSecret = "YOUR_API_SECRET"

    /** API token; with no login it is the device id (set by SplashActivity). */
    @Volatile
    var token: String? = null

    private fun withSlash(url: String): String = if (url.endsWith("/")) url else "$url/"
}
