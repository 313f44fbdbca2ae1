/*
 * Lists the CS:GO players of a match. It fills the MatchDetailListFragment hooks: the data to
 * watch, the request for matchId, and one text line per player.
 */
package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import com.seltetix.score.main.biz.match.model.MatchCSgoPlayer

/** CS:GO 选手: each player's kills, deaths and average damage of the match. */
class MatchDetailCSgoPlayFragment : MatchDetailListFragment<MatchCSgoPlayer>() {

    override fun data() = viewModel.matchCSgoPlayers

    override fun load() = viewModel.getMatchCSgoPlayers(matchId)

    /**
     * For kills 12 and deaths 8, the middle part reads "12/8". A null name or team shows as empty.
     */
    override fun line(item: MatchCSgoPlayer) =
        "${item.name.orEmpty()} (${item.team.orEmpty()})  ${item.kills}/${item.deaths}  ADR ${item.adr}"

    companion object {
        fun getInstance(matchId: String) = MatchDetailCSgoPlayFragment().apply {
            arguments = Bundle().apply { putString("matchId", matchId) }
        }
    }
}
