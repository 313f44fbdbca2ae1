/*
 * A lazily loaded, routed fragment that fetches one game's team zone tabs and shows a routed list
 * page for each tab. fetchData injects the game id, shows loading, asks the view model for tabs
 * and observes the reply. A success goes through onLoadSucceeded to setup, which builds the pager
 * adapter before binding the TabLayout. A failure shows the error layout and toasts any message.
 * The retry button repeats the same request, and its reply comes back through the same observer.
 */
package com.seltetix.score.team.func.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.extensions.setupTeamStatePage
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.team.R
import com.seltetix.score.team.vm.TeamViewModel
import com.seltetix.score.team.vm.TeamZoneTabResponse
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/team/game")
class TeamGameFragment : LazyLoadFragment() {

    /**
     * The default is DOTA2's id. fetchData's injection replaces it with the "args_extra_value"
     * argument before any request is sent.
     */
    @JvmField
    @Autowired(name = "args_extra_value")
    var mGameId = Game.DOTA2.id

    private val mViewModel: TeamViewModel by viewModel()
    private lateinit var mTabAdapter: TeamTabAdapter

    private fun onLoadFailed(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            toast(msg)
        }
        showErrorLayout()
    }

    private fun onLoadSucceeded(list: List<TeamZoneTabResponse>?) {
        // A null list counts as a failure, but an empty list still goes on to setup.
        if (list == null) {
            showErrorLayout()
            return
        }
        setup(list.toMutableList())
    }

    private fun setup(list: MutableList<TeamZoneTabResponse>) {
        showContentLayout()
        // With no zones the tab strip is hidden and a placeholder zone with tabId 0 is added. An
        // empty reply therefore still shows one list page, just without tabs.
        view!!.findViewById<TabLayout>(R.id.tl_team_tab).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        if (list.isEmpty()) {
            list.add(TeamZoneTabResponse(0, "no"))
        }
        // The pager gets its adapter before setupTabLayout calls setupWithViewPager on it.
        setupViewPaper(list)
        setupTabLayout(list)
    }

    private fun setupTabLayout(list: List<TeamZoneTabResponse>) {
        if (list.isEmpty()) return
        view!!.findViewById<TabLayout>(R.id.tl_team_tab).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.vp_team_list))
        // setupWithViewPager fills tabs from the adapter's page titles. They are cleared here so
        // each zone can be added again with the custom title view.
        view!!.findViewById<TabLayout>(R.id.tl_team_tab).removeAllTabs()
        for (zone in list) {
            val tab: TabLayout.Tab = view!!.findViewById<TabLayout>(R.id.tl_team_tab).newTab()
            (tab.view as? ViewGroup)?.removeAllViews()
            val tabView = layoutInflater.inflate(R.layout.layout_tab_game, null)
            val tabTitle = tabView.findViewById<TextView>(R.id.tv_tab_game_title)
            tabTitle.text = zone.displayName
            tab.customView = tabView
            view!!.findViewById<TabLayout>(R.id.tl_team_tab).addTab(tab)
        }
    }

    private fun setupViewPaper(list: List<TeamZoneTabResponse>) {
        mTabAdapter = TeamTabAdapter(childFragmentManager, list)
        val viewPager = view!!.findViewById<ViewPager>(R.id.vp_team_list)
        viewPager.adapter = mTabAdapter
        // The limit equals the page count, so every zone page stays alive once made. With 4 zones,
        // all 4 list fragments are kept instead of being rebuilt on swipes.
        viewPager.offscreenPageLimit = list.size
    }

    /**
     * 创建Fragment
     */
     fun createFragment(data: TeamZoneTabResponse): Fragment? {
        // The zone's tabId goes to the list page as "args_extra_type" and the game id as
        // "args_extra_value". The cast throws if the route returns something that is not a
        // Fragment.
        return ARouter.getInstance().build("/team/list")
                .withInt("args_extra_type", data.tabId)
                .withInt("args_extra_value", mGameId)
                .navigation() as Fragment
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_team_game

    override fun fetchData() {
        // Injection must come first, since the request below reads mGameId.
        ARouter.getInstance().inject(this@TeamGameFragment)
        showLoadingLayout()
        context?.let { mMultipleStateLayout?.setupTeamStatePage(it) }

        mViewModel.requestGetTeamZoneTab(mGameId)
        mMultipleStateLayout?.setOnRetryClickListener {
            showLoadingLayout()
            mViewModel.requestGetTeamZoneTab(mGameId)
        }
        // The first lambda handles a successful reply and the second handles a failure message.
        mViewModel.mTeamTabObserver.jsObserve(this, {
            this@TeamGameFragment.onLoadSucceeded(it?.list)
        }, {
            this@TeamGameFragment.onLoadFailed(it)
        })
    }

    /**
     * An inner class, so getItem can build each page through the fragment's createFragment.
     */
    inner class TeamTabAdapter(fm: FragmentManager, val list: List<TeamZoneTabResponse>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return  this@TeamGameFragment.createFragment(list[position])!!
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return list[position].displayName
        }
    }
}
