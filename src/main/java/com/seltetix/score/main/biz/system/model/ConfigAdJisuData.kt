package com.seltetix.score.main.biz.system.model

import java.io.Serializable

/**
 * The app's own splash ad: an image and what a click opens. type: 0 nothing, 1 web link,
 * 2 main page of a game, 3 match, 4 user page, 5 member center, 6 team, 7 player.
 */
data class ConfigAdJisuData(
    val type: Int? = null,
    val img_url: String? = null,
    val params: ConfigAdParams? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}

/**
 * Click target of a splash ad. browser: 1 system browser, 0 in-app web view. id is the match,
 * team or player id, depending on the ad type.
 */
data class ConfigAdParams(
    val redirect_url: String? = null,
    val browser: Int? = null,
    val game_id: Int? = null,
    val id: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
