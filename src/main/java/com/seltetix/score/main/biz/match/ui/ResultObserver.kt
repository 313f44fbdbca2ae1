/*
 * Responds to a recorder result by refilling the fragment's recorder lists and refreshing the
 * recorder adapter, and a null result is ignored. The result has two sources, matches and
 * tournament_matches, and each is split into history and recent parts that go into their own
 * fragment lists. Only the all-matches history list is copied into the displayed recorderList.
 */
package com.seltetix.score.main.biz.match.ui

import androidx.lifecycle.viewModelScope
import com.seltetix.score.main.biz.match.model.MatchDataRecorderResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResultObserver constructor(private val fragment: MatchDetailDataFragment):
    Function1<MatchDataRecorderResult?, Unit> {
    override fun invoke(
        result: MatchDataRecorderResult?
    ) {
        result?.let {
            // Lists are rebuilt on the main thread, and the adapter is refreshed on Main only
            // after every list is filled.
            fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
                // recorderList is emptied first, so the addAll below replaces the rows shown
                // instead of adding to them.
                fragment.recorderList.clear()
                fragment.dealRecorderList(
                    it.matches?.history,
                    fragment.recorderAllHistoryList,
                    true
                )
                fragment.dealRecorderList(
                    it.tournament_matches?.history,
                    fragment.recorderCurrentHistoryList,
                    true
                )
                // Home and away recent entries go into the same list, home first with true and
                // away second with false; if the recent block is missing, both calls are skipped.
                it.matches?.recent?.let { recent ->
                    fragment.dealRecorderList(
                        recent.home_team,
                        fragment.recorderAllRecentList,
                        true
                    )
                    fragment.dealRecorderList(
                        recent.away_team,
                        fragment.recorderAllRecentList,
                        false
                    )
                }
                it.tournament_matches?.recent?.let { recent ->
                    fragment.dealRecorderList(
                        recent.home_team,
                        fragment.recorderCurrentRecentList,
                        true
                    )
                    fragment.dealRecorderList(
                        recent.away_team,
                        fragment.recorderCurrentRecentList,
                        false
                    )
                }
                // The other three lists are filled above but are not added to recorderList here.
                fragment.recorderList.addAll(fragment.recorderAllHistoryList)
                withContext(Dispatchers.Main) {
                    fragment.recorderAdapter.notifyDataSetChanged()
                }

            }

        }
    }
}
