/*
 * Carries a match's follow state; the custom toString labels the count follow_count.
 */
package com.seltetix.commonjisu.event2

data class MatchFocusEvent(
    var id: String,
    var isFollow: Int,
    var gameId: Int,
    var followCount: Int
) {
    override fun toString(): String {
        return "MatchFocusEvent(id=$id, isFollow=$isFollow, gameId=$gameId, follow_count=$followCount)"
    }
}
