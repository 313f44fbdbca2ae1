/*
 * Lists the match's expert plans, one text line each, loaded through the view model for the match
 * id put in its arguments.
 */
package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import com.seltetix.score.main.biz.match.model.MatchPlanItem

/** 方案: the expert plans on the match, each by its author. */
class FG_MatchDetailPlane : MatchDetailListFragment<MatchPlanItem>() {

    override fun data() = viewModel.matchPlans

    override fun load() = viewModel.getMatchPlans(matchId)

    /**
     * A null title or author shows as empty, e.g. title "Pick A" with no author gives "Pick A — ".
     */
    override fun line(item: MatchPlanItem) = "${item.title.orEmpty()} — ${item.author.orEmpty()}"

    companion object {
        fun instance(matchId: String) = FG_MatchDetailPlane().apply {
            arguments = Bundle().apply { putString("matchId", matchId) }
        }
    }
}
