package com.seltetix.score.main.biz.match.model

/** A match as its detail shows it. */
class MatchDetailInfo(
    val id: String? = null,
    val game_id: Int = 0,
    val title: String? = null,
    /** start time in seconds */
    val start_time: Long = 0,
    val status_id: Int? = null,
    val box: Int = 0,
    val box_num: Int? = null,
    val is_follow: Int? = null,
    val home: TeamInfo? = null,
    val away: TeamInfo? = null,
    val description: String? = null,
    val is_live_video: Int? = null,
    val is_videotape: Int? = null,
    val live_video: List<MatchVideo>? = null,
    val videotapes: List<MatchVideo>? = null,
    val live_animations: List<MatchLiveAnimation>? = null,
    /** the MQTT topic of the match's odds changes */
    val numer_topic: String? = null
)

/** A live stream or a recording of a match. */
class MatchVideo(
    val id: String? = null,
    val name: String? = null,
    val url: String? = null,
    val need_vip: Int? = null
)

/** A live animation of a match; type 1 is the professional one. */
class MatchLiveAnimation(
    val type: Int = 0,
    val url: String? = null
)
