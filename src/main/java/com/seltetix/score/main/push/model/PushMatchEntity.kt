package com.seltetix.score.main.push.model

/** Extras of a match notification (code 101): the match to open. */
class PushMatchEntity(
    code: Int? = null,
    val data: PushMatchData? = null
) : PushEntity(code)

data class PushMatchData(
    val match_id: String? = null,
    val game_id: Int? = null
)
