/*
 * Builds a MatchDataAdapter over the fragment's list and game id when invoked, and sends the
 * adapter's dialog requests back to the fragment.
 */
package com.seltetix.score.main.biz.match.ui

import com.seltetix.score.main.biz.match.adapter.MatchDataAdapter

class MatchDataAdapterInitializer(
    private val fragment: MatchDetailDataFragment,
) : () -> MatchDataAdapter {

    override operator fun invoke(): MatchDataAdapter =
        MatchDataAdapter(fragment.list,
            { title, list, pos -> fragment.showDialog(title, list, pos) },
            { }, fragment.gameId)
}
