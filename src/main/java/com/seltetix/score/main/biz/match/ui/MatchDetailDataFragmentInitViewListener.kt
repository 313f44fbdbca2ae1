/*
 * Handles taps on the current-league filter. It flips the fragment's flag, swaps the checkbox
 * icon, then refills the shared recorderList from one of four prebuilt lists picked by the flag
 * and the selected tab, and refreshes the recorder adapter. The four source lists are only read
 * here, so they must already be filled before a tap.
 */
package com.seltetix.score.main.biz.match.ui

import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import com.seltetix.score.res.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MatchDetailDataFragmentInitViewListener(
    private val fragment: MatchDetailDataFragment
) : (TextView) -> Unit {
    override operator fun invoke(view: TextView): Unit =
        kotlin.run {
            // Toggled first, so the icon and the chosen list both follow the new state.
            fragment.isCurrentLeague = !fragment.isCurrentLeague
            fragment.view!!.apply {
                findViewById<TextView>(R.id.tv_match_data_recorder_current_league).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (fragment.isCurrentLeague) {
                        R.drawable.ic_selector_checked_mult
                    } else {
                        R.drawable.ic_selector_unchcked
                    }, 0, 0, 0
                )
            }
            // Read at tap time; tab 1 picks the recent lists and any other tab picks the history
            // lists.
            val selectedTabPosition = fragment.view!!.findViewById<TabLayout>(R.id.tab_match_data).selectedTabPosition
            fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
                // Cleared before refilling so rows from the old selection never mix with the new
                // ones.
                fragment.recorderList.clear()
                if (fragment.isCurrentLeague) {
                    fragment.recorderList.addAll(
                        if (selectedTabPosition == 1) {
                            fragment.recorderCurrentRecentList
                        } else {
                            fragment.recorderCurrentHistoryList
                        }
                    )
                } else {
                    fragment.recorderList.addAll(
                        if (selectedTabPosition == 1) {
                            fragment.recorderAllRecentList
                        } else {
                            fragment.recorderAllHistoryList
                        }
                    )
                }
                // The coroutine already runs on Main, so this adds no thread switch; the refresh
                // simply runs after the list is refilled.
                withContext(Dispatchers.Main) {
                    fragment.recorderAdapter.notifyDataSetChanged()
                }
            }
        }
}
