/*
 * Click handler for a recent-match row that ignores the clicked View and opens match detail
 * through the adapter.
 */
package com.seltetix.score.main.biz.match.adapter

import android.view.View
import com.seltetix.score.main.biz.match.model.MatchDataMultiItemEntity
import com.seltetix.score.main.biz.match.model.MatchDataRecentMatchItem

/**
 * Opens the match detail page when a recent-match row is clicked.
 */
internal class RecentMatchClickListener(
    private val itemData: MatchDataRecentMatchItem,
    private val adapter: MatchDataAdapter,
    private val item: MatchDataMultiItemEntity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // gameId is read from the adapter when the click happens, while matchId and box_num come
        // from the row.
        adapter.toMatchDetail(
            itemData.matchId,
            adapter.gameId,
            itemData.box_num,
        )
    }
}
