package com.seltetix.score.main.biz.match.model

/** A message of a match's chat: its sender (uid, name, level, member group 1..3 VIP) and its text. */
class ChattingMsg(
    val id: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val level: Int? = null,
    val group_id: Int? = null,
    val content: String? = null
)
