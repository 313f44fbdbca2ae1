/*
 * Refreshes the fragment's list adapter, then fills the vote widget from outer.matchDate.vote.
 * When there is no vote data it does nothing further. voteWho is 1 when the user has not voted
 * (is_like is null or 0) and matchStatus is 1, and 2 otherwise. With 2, the stored counts are
 * shown at once. With 1, a prompt to see the result is shown and the count views are hidden. The
 * onVoted callback sends the user's choice to the view model and then shows the counts the widget
 * returns.
 */
package com.seltetix.score.main.biz.match.ui

import android.view.View
import android.widget.TextView
import com.seltetix.commonjisu.vm.VoteProgressView
import com.seltetix.score.main.R
import com.seltetix.score.main.biz.match.model.MatchDataTeamInfo

class VoteUpdateAction(
    private val outer: VoteUpdateHost,
    private val fragment: MatchDetailDataFragment,
    private val leftTeam: MatchDataTeamInfo?,
    private val rightTeam: MatchDataTeamInfo?
) {
    fun run() {
        fragment.adapter.notifyDataSetChanged()

        outer.matchDate.vote?.let {
            val vote = fragment.requireView().findViewById<VoteProgressView>(R.id.vote_match_data)

            // The draw option is enabled only when the vote has exactly three sides.
            vote.setHasDraw(it.sides == 3)
            // For example, is_like null with matchStatus 1 gives 1, and is_like 2 gives 2 whatever
            // the status.
            val voteWho = if ((it.is_like() ?: 0) == 0 && fragment.matchStatus == 1) 1 else 2

            val item = VoteProgressView.ItemData(it.home, it.flat, it.away, voteWho, leftTeam?.name, rightTeam?.name)

            vote.setData(item)

            // This lambda's voteWho shadows the outer one and is the choice reported by the
            // widget.
            vote.onVoted { voteWho, data ->
                fragment.viewModel.voteMatch(fragment.matchId, voteWho)

                fragment.showHasVoted(
                    leftTeam?.name,
                    rightTeam?.name,
                    data?.home,
                    data?.away,
                    data?.draw,
                    vote.getHasDraw(),
                    voteWho
                )
            }

            // The stored flat count is passed as the draw value to showHasVoted, along with
            // is_like.
            if (voteWho == 2) {
                fragment.showHasVoted(
                    leftTeam?.name,
                    rightTeam?.name,
                    it.home,
                    it.away,
                    it.flat,
                    vote.getHasDraw(),
                    it.is_like()
                )
                return@let
            }

            // Until the user votes, the result prompt is shown and the home, away and draw counts
            // stay hidden.
            if (fragment.matchStatus == 1) {
                fragment.requireView().findViewById<TextView>(R.id.tv_vote_match_data_to_see_result).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.tv_vote_match_data_home).visibility = View.GONE
                fragment.requireView().findViewById<TextView>(R.id.tv_vote_match_data_away).visibility = View.GONE
                fragment.requireView().findViewById<TextView>(R.id.tv_vote_match_data_draw).visibility = View.GONE
                return@let
            }

            fragment.showHasVoted(
                leftTeam?.name,
                rightTeam?.name,
                it.home,
                it.away,
                it.flat,
                vote.getHasDraw(),
                it.is_like()
            )
        }
    }
}
