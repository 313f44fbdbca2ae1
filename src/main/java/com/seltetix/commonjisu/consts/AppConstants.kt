package com.seltetix.commonjisu.consts

import com.seltetix.commonjisu.BuildInfo

/**
 * Constants and server-given URLs.
 *
 * The MQTT broker address comes from the Java system property `esports.mqtt.url`
 * (default "tcp://localhost:1883"), never from a fixed address.
 */
object AppConstants {

    const val PROP_MQTT_URL = "esports.mqtt.url"
    private const val DEFAULT_MQTT_URL = "tcp://localhost:1883"

    /** Debug switches: logs, SDK debug modes. */
    object DebugConfig {
        @JvmField
        val enabled: Boolean = BuildInfo.DEBUG

        /** Prefix of match asset images; the server config replaces it (match_url). */
        @Volatile
        @JvmField
        var assetUrl: String = ""

        fun isDebug(): Boolean = enabled
    }

    /** Debug mode of the push SDK. */
    @JvmField
    val ENABLED: Boolean = DebugConfig.enabled

    /** MQTT broker used when the server gave no ssl address (system property "esports.mqtt.url"). */
    val pushServerUrl: String
        get() = System.getProperty(PROP_MQTT_URL, DEFAULT_MQTT_URL)

    /** MQTT topic the application subscribes to on every connect. */
    const val storageDir = "app_common_jisu"

    /** CDN prefix from the server config (base_url). */
    @Volatile
    private var cdnUrl: String = ""

    fun setCdnUrl(url: String?) {
        cdnUrl = url ?: ""
    }

    fun getAssetUrl(): String = DebugConfig.assetUrl

    fun setAssetUrl(url: String?) {
        DebugConfig.assetUrl = url ?: ""
    }
}
