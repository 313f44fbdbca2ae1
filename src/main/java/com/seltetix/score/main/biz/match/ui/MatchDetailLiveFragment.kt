package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import com.seltetix.score.main.biz.match.model.MatchLiveEvent

/** 直播: the events of a live match, newest first. */
class MatchDetailLiveFragment : MatchDetailListFragment<MatchLiveEvent>() {

    override fun data() = viewModel.matchLiveEvents

    override fun load() = viewModel.getMatchLiveEvents(matchId)

    override fun line(item: MatchLiveEvent) = "${item.time.orEmpty()}  ${item.team.orEmpty()}  ${item.text.orEmpty()}"

    companion object {
        fun getInstance(matchId: String, gameId: Int) = MatchDetailLiveFragment().apply {
            arguments = Bundle().apply {
                putString("matchId", matchId)
                putInt("gameId", gameId)
            }
        }
    }
}
