/*
 * Supplies a new, empty, mutable TournamentInfo list on each invocation, usable as a function
 * value.
 */
package com.seltetix.score.main.biz.match.ui

import com.seltetix.score.main.biz.match.model.TournamentInfo

internal object TourListFactory : () -> MutableList<TournamentInfo> {
    override fun invoke(): MutableList<TournamentInfo> = ArrayList()
}
