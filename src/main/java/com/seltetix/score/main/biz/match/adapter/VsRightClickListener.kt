package com.seltetix.score.main.biz.match.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.main.biz.match.model.MatchVsItemData

/**
 * Opens the match detail page for the right-hand side of the VS module.
 */
internal class VsRightClickListener(
    private val vsData: MatchVsItemData,
    private val adapter: MatchDataAdapter,
    private val helper: BaseViewHolder,
    private val rightData: MatchVsItemData,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The ids come from rightData, and the game id is taken from the adapter at click time.
        adapter.toMatchDetail(
            rightData.matchId,
            adapter.gameId,
            rightData.box_num,
        )
    }
}
