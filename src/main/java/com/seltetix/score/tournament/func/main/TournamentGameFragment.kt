/*
 * Lazily loaded page that shows the tournament tabs of one game. fetchData injects the routed game
 * id, requests the tab list from TournamentViewModel and waits for success or failure. On success
 * it builds a ViewPager with one "/tournament/list" fragment per tab, each given the game id and
 * the tab id, and binds a TabLayout of custom tab views to it. On failure it shows the error
 * layout, and the retry button repeats the request.
 */
package com.seltetix.score.tournament.func.main

import android.text.TextUtils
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
import com.seltetix.commonjisu.extensions.setupTournamentStatePage
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.vm.TournamentTabResponse
import com.seltetix.score.tournament.vm.TournamentViewModel
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment

import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/tournament/game")
class TournamentGameFragment : LazyLoadFragment() {


    /**
     * Replaced on every successful load by setupViewPaper.
     */
    private lateinit var mTabAdapter: TournamentTabAdapter

    @Autowired(name = "args_extra_type")
    @JvmField
    public var mGameId: Int? = 0
    /**
     * Obtained through Koin on first use, which is the first requestData call.
     */
    private val mViewModel: TournamentViewModel by lazy {
        getViewModel<TournamentViewModel>()
    }

    private fun requestData() {
        showLoadingLayout()
        // Asks for game 0 if this fragment was built without an "args_extra_type" argument.
        mViewModel.requestGetTournamentTab(mGameId!!)
    }

    override fun fetchData() {
        // Injection has to run before requestData, since mGameId stays 0 until the routed
        // argument is copied in.
        ARouter.getInstance().inject(this)
        // The state page is styled before requestData switches it to loading.
        context?.let { mMultipleStateLayout?.setupTournamentStatePage(it) }
        requestData()
        // A retry runs requestData again, so the loading layout shows before the new result
        // arrives.
        mMultipleStateLayout?.setOnRetryClickListener(View.OnClickListener { requestData() })
        // The first lambda receives a successful tab list and the second a failure message.
        mViewModel.tournamentTabObserver.jsObserve(this@TournamentGameFragment,
            {
                onLoadSucceeded(it)
            }, {
                onLoadFailed(it)
            })
    }

    private fun onLoadFailed(msg: String?) {
        // A null or empty message skips the toast, but the error layout is still shown.
        if (!TextUtils.isEmpty(msg))
            toast(msg!!)
        showErrorLayout()
    }

    private fun onLoadSucceeded(list: List<TournamentTabResponse>?) {
        // Only a null list counts as an error; an empty list goes on to setup and gets a
        // placeholder page.
        if (list == null) {
            showErrorLayout()
        } else {
            // Copied into a new mutable list so setup can append a placeholder without changing
            // the view model's list.
            setup(list.toMutableList())
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_tournament_game
    }

    private fun setup(list: MutableList<TournamentTabResponse>) {
        showContentLayout()

        val view = requireView().findViewById<TabLayout>(R.id.tl_tournament_game_tab)
        // Decided before the placeholder is added, so a tab-less result hides the strip while its
        // single page still shows.
        view.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Without tabs, a single placeholder page is still shown
        if (list.isEmpty()) {
            // The placeholder's id of 0 is passed to its page as "args_extra_value".
            list.add(TournamentTabResponse(0, "no"))
        }
        // The adapter must be set before setupTabLayout calls setupWithViewPager, which links the
        // TabLayout to the pager.
        setupViewPaper(list)
        setupTabLayout(list)
    }

    private fun setupTabLayout(list: List<TournamentTabResponse>) {
        if (list.isNotEmpty()) {
            requireView().findViewById<TabLayout>(R.id.tl_tournament_game_tab) .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_tournament_game))
            // Clears the tabs that setupWithViewPager generated from the page titles, so the
            // custom tabs below take their place.
            requireView().findViewById<TabLayout>(R.id.tl_tournament_game_tab) .removeAllTabs()

            for (tabResponse in list) {
                // The default contents of the new tab view are removed before a custom view is
                // set.
                val tab = requireView().findViewById<TabLayout>(R.id.tl_tournament_game_tab) .newTab()
                (tab.view as? ViewGroup)?.removeAllViews()

                val tabView = layoutInflater.inflate(
                    R.layout.layout_tab_game,
                    null
                )

                val titleView: TextView = tabView.findViewById<TextView>(R.id.tv_tab_game_title)
                titleView.text = tabResponse.displayName

                tab.customView = tabView
                tab.tag = tabResponse
                // Tabs are added in list order, so tab i matches pager page i.
                requireView().findViewById<TabLayout>(R.id.tl_tournament_game_tab) .addTab(tab)
            }
        }
    }

    private fun setupViewPaper(list: List<TournamentTabResponse>) {
        mTabAdapter = TournamentTabAdapter(childFragmentManager, list)

        requireView().findViewById<ViewPager>(R.id.vp_tournament_game).adapter = mTabAdapter
        // Keeps every page alive; with 5 tabs the limit is 5.
        requireView().findViewById<ViewPager>(R.id.vp_tournament_game).offscreenPageLimit = list.size
    }

    /**
     * Inner so that getItem can reach createFragment, which reads mGameId.
     */
    inner class TournamentTabAdapter(fm: FragmentManager, val list: List<TournamentTabResponse>) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            // For position 2 this routes a list page for list[2].id.
            return createFragment(list[position])!!
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return list[position].displayName
        }
    }


    /**
     * Sends the game id under "args_extra_type" and the tab id under "args_extra_value".
     */
    fun createFragment(data: TournamentTabResponse): Fragment? {
        val postcard = ARouter.getInstance().build("/tournament/list")
        return postcard
            .withInt("args_extra_type", mGameId!!)
            .withInt("args_extra_value", data.id)
            .navigation() as Fragment
    }

}
