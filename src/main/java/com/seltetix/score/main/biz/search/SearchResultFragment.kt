/*
 * Shows one game's search results as four tabs, each a SearchResultListFragment given a request
 * type and the game id. The game id is read in onCreate and later captured by every page the
 * adapter creates. The activity-scoped SearchViewModel's sResultMore value drives tab switching:
 * posting a "more" flag moves the pager to the matching tab, and destroying the view resets the
 * flag.
 */
package com.seltetix.score.main.biz.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.search.vm.SearchViewModel
import com.seltetix.score.res.R
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment

class SearchResultFragment : LazyLoadFragment() {

    private val mViewModel by activityViewModels<SearchViewModel>()

    private var gameId = 0

    override fun getContentLayoutId() = R.layout.fragment_search_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Game.DOTA2.id is used only when there are no arguments at all; a Bundle without the
        // "game_id" key yields 0.
        gameId = arguments?.getInt("game_id") ?: Game.DOTA2.id
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives this view, and LiveData replays its current value to a new
        // observer. Resetting to -1 makes a recreated view start on tab 0 through the else branch
        // instead of reopening an old "more" tab.
        mViewModel.sResultMore.value = -1
    }

    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        super.onViewInitiated(view, savedInstanceState)
        requireView().findViewById<ViewPager>(R.id.vp_search_result).run {
            adapter = FragmentAdapter(childFragmentManager)
        }
        // With four pages, a limit of 4 keeps every page alive, so switching tabs never recreates
        // a list.
        requireView().findViewById<ViewPager>(R.id.vp_search_result).offscreenPageLimit = 4
        requireView().findViewById<TabLayout>(R.id.tab_search_result).setupWithViewPager(requireView().findViewById(R.id.vp_search_result))
        mViewModel.sResultMore.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(flag: Int) {
                requireView().findViewById<ViewPager>(R.id.vp_search_result).currentItem = getSelectedPosition(flag)
            }
        })
    }

    // Maps a "more" flag from the result list to the tab that shows it
    private fun getSelectedPosition(flag: Int) = when (flag) {
        // For example, TYPE_SEARCH_FLAG_TEAM_MORE (8) yields 2, the Team tab. These positions must
        // match the order of the adapter's list.
        TYPE_SEARCH_FLAG_MATCH_MORE -> {
            1
        }
        TYPE_SEARCH_FLAG_TEAM_MORE -> {
            2
        }
        TYPE_SEARCH_FLAG_PLAYER_MORE -> {
            3
        }
        else -> {
            0
        }
    }

    private inner class FragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * List order fixes the tab positions 0–3, which getSelectedPosition depends on.
         */
        private val list = arrayListOf(SearchResultItem(REQUEST_TYPE_SEARCH_RESULT_ALL, R.string.match_sub_tab_all),
            SearchResultItem(REQUEST_TYPE_SEARCH_RESULT_MATCH, R.string.stats_data_tournament_title),
            SearchResultItem(REQUEST_TYPE_SEARCH_RESULT_TEAM, R.string.btm_nav_team),
            SearchResultItem(REQUEST_TYPE_SEARCH_RESULT_PLAYER, R.string.stats_data_player_title))

        override fun getItem(position: Int): Fragment = SearchResultListFragment().apply {
            arguments = Bundle().apply {
                putInt("args_extra_type", list[position].type)
                putInt("game_id", gameId)
            }
        }

        override fun getPageTitle(position: Int) = getString(list[position].titleResId)

        override fun getCount() = list.size

        /**
         * FragmentPagerAdapter tags fragments by this id. The four request types are distinct, so
         * each page keeps its own fragment.
         */
        override fun getItemId(position: Int) = list[position].type.toLong()
    }
}
