package com.seltetix.score.main.biz.video.model

/** A video's title and the address it plays from. */
data class VideoData(
    val title: String? = null,
    val url: String? = null
)
