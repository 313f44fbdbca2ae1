package com.seltetix.score.main.biz.match.model

/** A CS:GO player's stats of a match (match/csgo/players). */
class MatchCSgoPlayer(
    val name: String? = null,
    val team: String? = null,
    val kills: Int = 0,
    val deaths: Int = 0,
    val adr: Double = 0.0
)

/** An expert plan on a match (match/plans). */
class MatchPlanItem(
    val id: String? = null,
    val title: String? = null,
    val author: String? = null
)

/** A match's chat (match/chat/messages): its messages, oldest first, and the hot phrases offered for sending. */
class MatchChatMessages(
    val list: List<ChattingMsg>? = null,
    val hot: ArrayList<String>? = null
)
