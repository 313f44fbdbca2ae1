package com.seltetix.score.main.biz.match.model

import java.io.Serializable

/**
 * The gifts that can be sent in a match's chat (match/chat/gifts), kept in the cache for the gift
 * pages, and the calling user's gold (-1 without a login).
 */
class MatchChatGiftData(
    val list: ArrayList<MatchChatGiftItem>? = null,
    val gold: Int = -1
) : Serializable

/** A gift: its icon, name and price in gold; [selected] marks the one picked on the gift pages. */
class MatchChatGiftItem(
    val id: String? = null,
    val name: String? = null,
    val logo: String? = null,
    val gold: Int? = null
) : Serializable {
    var selected: Boolean = false
}

/** A gift sent (match/chat/gift/send): who (uid, name) sent which gift how many times, and the sender's gold left. */
class MatchChatGiftSent(
    val uid: String? = null,
    val name: String? = null,
    val gift: String? = null,
    val num: Int = 0,
    val gold: Int = -1
)
