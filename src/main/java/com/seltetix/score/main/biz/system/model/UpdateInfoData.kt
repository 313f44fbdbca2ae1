package com.seltetix.score.main.biz.system.model

/**
 * A new version: is_update 1 means an update is offered, is_forcibly 1 that closing the dialog
 * closes the app. url is the package to download.
 */
data class UpdateInfoData(
    val is_update: Int? = null,
    val is_forcibly: Int? = null,
    val version: String? = null,
    val content: String? = null,
    val url: String? = null
)
