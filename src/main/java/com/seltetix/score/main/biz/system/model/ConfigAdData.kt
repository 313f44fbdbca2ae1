package com.seltetix.score.main.biz.system.model

import java.io.Serializable

/**
 * 广告配置, cached under "ACACHE_AD_DATA". ad_type picks the splash ad: 0 none, 1 广点通,
 * 2 穿山甲, 3 the app's own image (open_screen_ad).
 */
data class ConfigAdData(
    val ad_type: Int? = null,
    val open_screen_ad: ConfigAdJisuData? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
