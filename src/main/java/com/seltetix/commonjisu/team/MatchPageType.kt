/*
 * Gives each match-related page type a numeric code; the codes are not sequential, and 110 is
 * skipped.
 */
package com.seltetix.commonjisu.team

enum class MatchPageType(
    val code: Int
) {
    MATCH_LIST(104),
    MATCH_LIVE(103),
    MATCH_EVENT(105),
    MATCH_CHAT(106),
    JISU_COMMON(107),
    MATCH_LIST_ODDS(108),
    MATCH_DETAIL_ODDS(109),
    MATCH_CHAT_GIFT(111),
    MATCH_CHAT_WELCOME(112),
    MATCH_CHAT_JISU_NEWS(113)
}
