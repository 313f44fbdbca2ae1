package com.seltetix.commonjisu.event

/**
 * Posted on the RxBus (tag "evet_action_match_follow_status_change") when a match is followed or
 * unfollowed, so every list showing it updates its star. follow is 1 when followed.
 */
data class MatchFollowEvent(val matchId: String, val follow: Int)
