package com.seltetix.score.main.biz.system.model

/**
 * 系统配置信息 (system/config). mqtt and domains come AES-encrypted; domains decrypts to a JSON
 * array of base urls. ad is cached as it is for the next launch's splash.
 */
data class ConfigData(
    val ad: ConfigAdData? = null,
    val base_url: String? = null,
    val match_url: String? = null,
    val mqtt: String? = null,
    val show_numer: Int? = null,
    val domains: String? = null
)
