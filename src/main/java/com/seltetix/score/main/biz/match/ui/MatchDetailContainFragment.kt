package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.seltetix.commonjisu.consts.RouteFactory
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.seltetix.score.res.R

/**
 * A tab of the match detail that holds one page by type: 2 the squad (heroes, line chart), 3 the
 * players' stats. The page is reached by its route, with the game and the match.
 */
class MatchDetailContainFragment : LazyLoadFragment() {

    private val type by delegateExtra("type", TYPE_SQUAD)
    private val gameId by delegateExtra("gameId", 1)
    private val matchId by delegateExtra("matchId", "")

    override fun getContentLayoutId() = R.layout.fg_match_detail_contain

    override fun initView() {
        super.initView()
        if (childFragmentManager.findFragmentById(R.id.fl_match_detail_contain) != null) return
        val page = RouteFactory.buildPostcard(if (type == TYPE_SQUAD) ROUTE_SQUAD else ROUTE_PLAYER)
            .withInt("gameId", gameId)
            .withString("matchId", matchId)
            .withString("single_id", matchId)
            .navigation() as? Fragment ?: return
        childFragmentManager.beginTransaction().replace(R.id.fl_match_detail_contain, page).commitNow()
        page.userVisibleHint = userVisibleHint
    }

    /** The page loads its data once this tab is shown (LazyLoadFragment waits for the hint). */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isAdded) childFragmentManager.findFragmentById(R.id.fl_match_detail_contain)?.userVisibleHint = isVisibleToUser
    }

    companion object {
        const val TYPE_SQUAD = 2
        const val TYPE_PLAYER = 3
        const val ROUTE_SQUAD = "/match/detail/squad"
        const val ROUTE_PLAYER = "/match/detail/player"

        fun getInstance(type: Int, gameId: Int, matchId: String) = MatchDetailContainFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putInt("gameId", gameId)
                putString("matchId", matchId)
            }
        }
    }
}
