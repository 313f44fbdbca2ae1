/*
 * Loads both teams' players when the tab is first fetched and builds five position pages once they
 * arrive. The observer caches the players before it creates the pages, and the pages take only a
 * position index and the game id. Each non-null emission rebuilds the pager with fresh pages. The
 * game id picks the title set: LoL gets LoL positions, and any other id gets the Dota positions.
 */
package com.seltetix.score.main.biz.match.ui

import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.pellario.lib.common.base.vm.FragmentMapping
import com.pellario.lib.datetime.CacheManager
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.seltetix.commonjisu.base.MappingPagerAdapter
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.res.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 选手 (LoL, Dota 2): loads both teams' players, keeps them in the cache the position pages read
 * ("ACACHE_DETAIL_PLAYERS"), then shows a MatchDetailPlayerFragment per position.
 */
@Route(path = MatchDetailContainFragment.ROUTE_PLAYER)
class MatchDetailPlayersFragment : LazyLoadFragment() {

    private val viewModel: MatchViewModel by viewModel()
    /**
     * Defaults to 1 when the argument is absent.
     */
    private val gameId by delegateExtra("gameId", 1)
    private val matchId by delegateExtra("matchId", "")

    override fun getContentLayoutId() = R.layout.fg_match_detail_players

    override fun initView() {
        super.initView()
        val tabs = requireView().findViewById<TabLayout>(R.id.tab_match_player_position)
        val pager = requireView().findViewById<ViewPager>(R.id.vp_match_player_position)
        tabs.setupWithViewPager(pager)
        viewModel.matchPlayersData.mutObserve(this, { data ->
            if (data == null) return@mutObserve
            // Written before the pages are created, so pages built by this emission find this
            // match's players under the key; a later emission overwrites the entry.
            CacheManager.get(requireContext()).put(CACHE_KEY, data)
            val titles = if (gameId == Game.LOL.id) LOL_POSITIONS else DOTA_POSITIONS
            // The index is the position each page is given, so the order of the title lists also
            // fixes which position a page shows; for LoL, page 0 is top.
            val pages = titles.mapIndexed { index, title ->
                FragmentMapping(MatchDetailPlayerFragment.getInstance(index, gameId), getString(title))
            }.toMutableList()
            // With five pages the limit is 5, so every position page stays attached while swiping.
            pager.offscreenPageLimit = pages.size
            pager.adapter = MappingPagerAdapter(childFragmentManager, pages)
        })
    }

    override fun fetchData() {
        viewModel.getMatchPlayers(matchId)
    }

    companion object {
        const val CACHE_KEY = "ACACHE_DETAIL_PLAYERS"
        private val LOL_POSITIONS = listOf(
            R.string.player_lol_position_top, R.string.player_lol_position_jungle, R.string.player_lol_position_mid,
            R.string.player_lol_position_adc, R.string.player_lol_position_support
        )
        private val DOTA_POSITIONS = listOf(
            R.string.player_dota_position_first, R.string.player_dota_position_second, R.string.player_dota_position_third,
            R.string.player_dota_position_fourth, R.string.player_dota_position_fifth
        )
    }
}
