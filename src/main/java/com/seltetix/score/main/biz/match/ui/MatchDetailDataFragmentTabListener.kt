/*
 * Swaps a match-detail fragment's two lists between recent data (tab position 1) and history data
 * (any other position) whenever a tab is selected, and restyles the tab through showTabUI. On
 * selection, a coroutine on the view model's scope rebuilds the shared list and recorderList from
 * the fragment's source lists, then notifies each adapter. isCurrentLeague decides whether the
 * recorder rows come from the current-league lists or the all-league lists. Unselection only
 * restyles the tab, and reselection does nothing.
 */
package com.seltetix.score.main.biz.match.ui

import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MatchDetailDataFragmentTabListener(private val fragment: MatchDetailDataFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {

        // A null tab falls back to position 0, so it takes the history branch.
        val position = tab?.position ?: 0
        // The cast with as? gives null when the custom view is missing or is not a TextView, and
        // showTabUI receives that null.
        val tabLayout = tab?.customView

        fragment.showTabUI(position, true, tabLayout as? TextView)

        // Lists are refilled on the main thread. Each adapter is notified on Main only after its
        // list is rebuilt.
        fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
            // The list is cleared first so that it holds only the chosen tab's rows rather than
            // piling them onto the previous tab's rows.
            fragment.list.clear()
            fragment.list.addAll(
                if (position == 1) fragment.recentList else fragment.historyList
            )

            withContext(Dispatchers.Main) {
                fragment.adapter.notifyDataSetChanged()
            }

            withContext(Dispatchers.Main) {
                fragment.recorderList.clear()
                // For example, position 1 with isCurrentLeague true loads
                // recorderCurrentRecentList, and position 0 with it false loads
                // recorderAllHistoryList.
                if (fragment.isCurrentLeague) {
                    fragment.recorderList.addAll(
                        if (position == 1) fragment.recorderCurrentRecentList else fragment.recorderCurrentHistoryList
                    )
                } else {
                    fragment.recorderList.addAll(
                        if (position == 1) fragment.recorderAllRecentList else fragment.recorderAllHistoryList
                    )
                }
            }

            withContext(Dispatchers.Main) {
                fragment.recorderAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // The same null fallback to 0 is used here as in onTabSelected.
        val i = tab?.position ?: 0
        val tabLayout = tab?.customView
        fragment.showTabUI(i, false, tabLayout as? TextView)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
