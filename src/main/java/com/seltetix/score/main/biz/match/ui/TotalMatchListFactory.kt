/*
 * Supplies a new, empty, mutable MatchInfo list on each invocation, usable as a function value.
 */
package com.seltetix.score.main.biz.match.ui

import com.seltetix.score.main.biz.match.model.MatchInfo

internal object TotalMatchListFactory : () -> MutableList<MatchInfo> {
    override fun invoke(): MutableList<MatchInfo> = ArrayList()
}
