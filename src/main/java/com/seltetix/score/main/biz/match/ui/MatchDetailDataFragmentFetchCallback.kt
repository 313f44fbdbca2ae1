/*
 * Callback for a match id; its invoke does nothing.
 */
package com.seltetix.score.main.biz.match.ui

object MatchDetailDataFragmentFetchCallback : (String) -> Unit {
    override operator fun invoke(matchId: String) {
    }
}
