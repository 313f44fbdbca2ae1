/*
 * Runs the match schedule screen: a row of status sub-tabs over a ViewPager of MatchListFragment
 * pages, built for every selected game and every sub-tab except SCHEDULE and RESULT. A sub-tab
 * selection, or a game picked through GameManager's selected-game event, updates mSelectMainTab or
 * mSelectSubTab and then calls tabChange. tabChange either moves the pager, or opens
 * MatchResultActivity and reselects the last list tab 300 ms later. An RxBus follow-status
 * subscription keeps per-game follow counts and comma-joined followed match IDs in PrefsHelper,
 * and redraws the count badge on the FOCUS tab. onGameChange reloads the games, resets every index
 * and rebuilds the tabs and pages through initTabAndVP.
 */
package com.seltetix.score.main.biz.match.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.seltetix.commonjisu.activity.GameChangeListener
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.event2.MatchFocusEvent
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.MatchSubTab
import com.seltetix.score.main.base.ViewPagerStateAdapter
import com.seltetix.score.main.biz.match.model.CacheMatches
import com.seltetix.score.main.biz.match.model.TournamentInfo
import com.seltetix.score.res.R
import com.pellario.lib.datetime.CacheManager
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.onPageSelected
import com.pellario.lib.rx.ext.onSingleClick
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.toolkit.base.fragment.BaseFragment
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fg_match.*
import kotlin.math.max

/**
 * 赛程主页
 */

@Route(path = "/match/main")
class MatchFragment: BaseFragment(), GameChangeListener {

    companion object {
        fun newInstance() : MatchFragment {
            return MatchFragment()
        }
    }
    /**
     * Lazy, so the preferences are only read once the fragment has a context; every follow count
     * and ID list below is read and written through it.
     */
    private val spHelper by lazy { PrefsHelper.getInstance(requireContext()) }
    private val mFirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }

    /**
     * Index into mainTabArray for the current game; tabChange multiplies it by the page count per
     * game to find the pager position.
     */
    private var mSelectMainTab: Int = 0

    /**
     * Index into subTabArray, set by onTabSelected before tabChange reads it.
     */
    private var mSelectSubTab: Int = 0

    /**
     * Last sub-tab that has its own page (not SCHEDULE or RESULT), so tabChange can return to it
     * after opening MatchResultActivity.
     */
    private  var mLastSelectedTab: Int = 0
    /**
     * A mutable list, so onGameChange can replace its contents in place.
     */
    private val mainTabArray by lazy {
        // Filled on first access from the saved game selection, which needs an attached context.
        val list = arrayListOf<Game>()
        list.addAll(Game.loadSelectedGameItems(requireContext()).map { it.game })
        list
    }

    private var subTabArray:Array<MatchSubTab> = arrayOf(MatchSubTab.ALL, MatchSubTab.LIVE, MatchSubTab.SCHEDULE, MatchSubTab.RESULT)
    /**
     * indexOf gives -1 when FOCUS is not in subTabArray, as with the array above.
     */
    private val focusIndex:Int by lazy {
        subTabArray.indexOf(MatchSubTab.FOCUS)
    }

    private val fragmentAdapter by lazy {
        ViewPagerStateAdapter(childFragmentManager)
    }
    private var focusMatchObservable: io.reactivex.Observable<MatchFocusEvent>? = null
    private var focusNumber: Int = 0
    /**
     * 是否正在显示赔率
     */
    private var isShowingOdd = false


    override fun getContentLayoutId(): Int {
        return R.layout.fg_match
    }
    @SuppressLint("CheckResult")
    override fun initData() {
        // The observable is created once per view, as onDestroyView releases it, and a subscription is made each
        // time initData runs.
        if(focusMatchObservable == null) {
            // Registers under the same key that onDestroyView unregisters, so both must change
            // together.
            focusMatchObservable = RxBus.getDefault().register("evet_action_match_follow_status_change")
        }
        focusMatchObservable?.subscribe(object : Consumer<MatchFocusEvent> {
            override fun accept(bean: MatchFocusEvent) {
                // A follow raises the game's count and, for every game but KOG, appends the match
                // ID; KOG keeps only a count.
                if(bean.isFollow == 1) {
                    when(bean.gameId) {
                        Game.LOL.id -> {
                            spHelper.lolFocusCount = spHelper.lolFocusCount + 1
                           this@MatchFragment.addFocusId(bean.id,bean.gameId)
                        }
                        Game.DOTA2.id -> {
                            spHelper.dota2FocusCount = spHelper.dota2FocusCount + 1
                            this@MatchFragment.addFocusId(bean.id,bean.gameId)
                        }
                        Game.CSGO.id -> {
                            spHelper.csgoFocusCount = spHelper.csgoFocusCount + 1
                            this@MatchFragment.addFocusId(bean.id,bean.gameId)
                        }
                        Game.KOG.id -> {
                            spHelper.kogFocusCount = spHelper.kogFocusCount + 1
                        }
                    }
                }else {
                    when(bean.gameId) {
                        Game.LOL.id -> {
                            // The prefix decrement writes count-1 to the preference and max then
                            // stores it again floored at zero, e.g. a count of 0 is saved as 0,
                            // not -1.
                            spHelper.lolFocusCount = max(0, --spHelper.lolFocusCount)
                            this@MatchFragment.delFocusId(bean.id,bean.gameId)
                        }
                        Game.DOTA2.id -> {
                            spHelper.dota2FocusCount = max(0, --spHelper.dota2FocusCount)
                            this@MatchFragment.delFocusId(bean.id,bean.gameId)
                        }
                        Game.CSGO.id -> {
                            spHelper.csgoFocusCount = max(0, --spHelper.csgoFocusCount)
                            this@MatchFragment.delFocusId(bean.id,bean.gameId)
                        }
                        Game.KOG.id -> {
                            spHelper.kogFocusCount = max(0, --spHelper.kogFocusCount)
                        }
                    }
                }
                // The badge is redrawn only while the FOCUS tab is not the selected one, and it
                // shows the count of the game currently on screen, not of the game in the event.
                val tab = tab_fg_match_sub.getTabAt(focusIndex)
                if(tab != null && !tab.isSelected) {
                    val textView = tab.customView?.findViewById<TextView>(R.id.tv_tab_match_status_list_focus)
                    if(textView != null) {
                        showGameFocusRedCircle(mainTabArray[mSelectMainTab].id, textView)
                    }
                }

            }

        })
    }
    /**
     * Linear search of mainTabArray by game id; an id that is not among the selected games falls
     * back to the first game.
     */
    private    fun  getGameTabSelectedPosition(gameId: Int) :Int {
        for (index in 0 until  mainTabArray.size) {
            if (gameId ==  mainTabArray[index].id) {
                return index
            }
        }
        return  0
    }
    /**
     * Appends the ID to the game's stored list with a comma only when the list already has text,
     * e.g. "a,b" plus "c" gives "a,b,c" and an empty list gives "c". An ID already present is
     * appended again, and a game id outside LOL, DOTA2 and CSGO stores nothing.
     */
    private fun addFocusId(matchId:String,gameId:Int) {
        var builder =StringBuilder()
        var focusMatchId:String? = ""
        when(gameId) {
           Game.LOL.id -> {
               focusMatchId = spHelper.lolFocusMatchIds
           }
           Game.DOTA2.id -> {
               focusMatchId = spHelper.dota2FocusMatchIds
           }
           Game.CSGO.id -> {
               focusMatchId = spHelper.csgoFocusMatchIds
           }
        }
        if(!focusMatchId.isNullOrEmpty()) {
           builder.append(focusMatchId)
       }
        if(builder.isNotEmpty()) {
            builder.append(",")
        }
        builder.append(matchId)
        when(gameId) {
            Game.LOL.id -> {
                spHelper.lolFocusMatchIds = builder.toString()
            }
            Game.DOTA2.id -> {
                spHelper.dota2FocusMatchIds = builder.toString()
            }
            Game.CSGO.id -> {
                spHelper.csgoFocusMatchIds = builder.toString()
            }
        }
    }
    /**
     * Rewrites the game's stored list without matchId and does nothing when the ID is absent. When
     * matchId is the only entry the size check is skipped and an empty string is stored. Otherwise
     * only its first occurrence is removed and the rest rejoined, e.g. "a,b,c" minus "b" becomes
     * "a,c".
     */
    private fun delFocusId(matchId:String,gameId:Int) {
        var focusMatchId:String = ""
        when(gameId) {
            Game.LOL.id -> {
                focusMatchId = spHelper.lolFocusMatchIds?:""
            }
            Game.DOTA2.id -> {
                focusMatchId = spHelper.dota2FocusMatchIds?:""
            }
            Game.CSGO.id -> {
                focusMatchId = spHelper.csgoFocusMatchIds?:""
            }
        }
        val list = focusMatchId.split(",").toMutableList()
        if(list.isNotEmpty()&&list.contains(matchId)) {
            with(list.toMutableList()) {
                val strBuild = StringBuilder()
                if(this.size > 1) {
                    this.remove(matchId.toString())
                    for ((index,item) in this.withIndex()) {
                        strBuild.append(item)
                        if(index != this.lastIndex) {
                            strBuild.append(",")
                        }
                    }
                }
                when(gameId) {
                    Game.LOL.id -> {
                        spHelper.lolFocusMatchIds = strBuild.toString()
                    }
                    Game.DOTA2.id -> {
                        spHelper.dota2FocusMatchIds = strBuild.toString()
                    }
                    Game.CSGO.id -> {
                        spHelper.csgoFocusMatchIds = strBuild.toString()
                    }
                }
            }

        }
    }
    @SuppressLint("InflateParams")
    override fun initView() {
        initTabAndVP()
        vp_fg_match.onPageSelected { index ->

            if (index < fragmentAdapter.fragmentList.size) {
                when(index) {
                    0 -> {


                    }
                }
            }
        }
        // The listener stores the sub-tab position and recolours the tab label; onTabUnselected
        // runs before onTabSelected, so mLastSelectedTab holds the previous list tab when
        // tabChange reads it.
        tab_fg_match_sub.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val index = tab?.position?: 0
                if (subTabArray[index] !=  MatchSubTab.SCHEDULE
                    && subTabArray[index] != MatchSubTab.RESULT ) {
                    mLastSelectedTab = tab?.position?: 0
                }
                if (tab != null) {
                    val customView = tab.customView
                    customView ?: return
                    val textView = customView.findViewById<TextView>(R.id.tv_tab_match_list_status)
                    textView?:return
                    textView?.setTextColor(ContextCompat.getColor(activity!!, R.color.textColorTertiary))
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                mSelectSubTab = tab?.position?: 0
                if (tab != null) {
                    val customView = tab.customView
                    val textView = customView?.findViewById<TextView>(R.id.tv_tab_match_list_status)
                    textView?.setTextColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
                }
                tabChange()
            }

        })

        // Both GameManager observers are bound to viewLifecycleOwner, so they stop with the view
        // and are added again when initView runs for a new view.
        GameManager.selectedGameEvent().observe(viewLifecycleOwner , Observer<Int> {
            //gameChange event
            mSelectMainTab = getGameTabSelectedPosition(it)
            tabChange()
        })
        GameManager.toolbarActionEvent().observe(viewLifecycleOwner ,Observer<Int?> {
            // 100: open the tournament filter, 101: open the match history
            if (it == 100) {
                startMatchFilter()
            } else if (it == 101) {

                val game = this.mainTabArray[this.mSelectMainTab]
                MatchResultActivity.naviTo(game, MatchSubTab.HISTORY).navigation()
            }
        })

        var tabChange = tv_change_match_list
        // The odds toggle is shown only when the stored odds switch equals 1.
        tabChange.visibility = if (spHelper.oddsSwitch == 1) View.VISIBLE else  View.GONE
        tv_change_match_list.onSingleClick {

            isShowingOdd = !isShowingOdd

            // The button shows the mode it would switch to: the score label while odds are shown,
            // and the odds label otherwise.
            tv_change_match_list.setText(if (isShowingOdd) R.string.btn_score else R.string.btn_odd)

            mFirebaseAnalytics.logEvent("float_odds", null)
            // Every MatchListFragment page gets the new odds flag; the page visible to the user
            // redraws at once with changeOdd, and every other page refreshes.
            fragmentAdapter.fragmentList.forEach {
                (it as? MatchListFragment)?.let { it2 ->
                    it2.isOdds = isShowingOdd
                    if (it2.userVisibleHint) {
                        it2.changeOdd(it2.isOdds)
                    } else {
                        it2.refresh()
                    }
                }
            }
        }

    }
    /**
     * Rebuilds pages and tabs from mainTabArray and subTabArray, so it must run after mainTabArray
     * holds the current games. Each game gets a page for every sub-tab except SCHEDULE and RESULT,
     * which is two pages per game now (ALL, LIVE). Three games, for example, give six pages.
     */
    private fun initTabAndVP() {
        fragmentAdapter.fragmentList.clear()
        mainTabArray.forEach { game ->
            subTabArray.forEach { subTab ->
                if(subTab != MatchSubTab.SCHEDULE && subTab != MatchSubTab.RESULT) {
                    //增加游戏，选项卡、V页对应的列表数据
                    fragmentAdapter.addFragment(MatchListFragment.newInstance(game, subTab))
                }
            }
        }
        fragmentAdapter.notifyDataSetChanged()
        // Keeps every page alive offscreen, so the odds toggle and onActivityResult reach pages
        // that are not shown.
        vp_fg_match.offscreenPageLimit = fragmentAdapter.fragmentList.size
        //添加游戏类型对应的选项卡
        tab_fg_match_sub.removeAllTabs()
        // One tab per subTabArray entry, including SCHEDULE and RESULT, which have no page and
        // only open another screen.
        subTabArray.forEach {
            var tab = tab_fg_match_sub.newTab()
            val tabSubView = layoutInflater.inflate(R.layout.tab_match_list_status, null)
            tabSubView.findViewById<TextView>(R.id.tv_tab_match_list_status).setText(it.titleResId)
            tab.customView = tabSubView
            if (it == MatchSubTab.FOCUS) {
                //初始化关注提示点
                showGameFocusRedCircle(
                    mainTabArray[0].id,
                    tabSubView.findViewById<TextView>(R.id.tv_tab_match_status_list_focus)
                )
            }
            tab_fg_match_sub.addTab(tab)

        }

        // The adapter is attached after the tabs are built, and the pager starts on page 0, the
        // first game's ALL list.
        vp_fg_match.adapter = fragmentAdapter
        fragmentAdapter.notifyDataSetChanged()
        vp_fg_match.currentItem = 0
    }


    /**
     * Picks the stored follow count for the game, with 0 for any game without a counter, which
     * hides the badge.
     */
    private fun showGameFocusRedCircle(gameId: Int, prosView: TextView?) {
        val focusCount = when (gameId) {
            Game.LOL.id -> {
                spHelper.lolFocusCount
            }
            Game.DOTA2.id -> {
                spHelper.dota2FocusCount
            }
            Game.CSGO.id -> {
                spHelper.csgoFocusCount
            }
            Game.KOG.id -> {
                spHelper.kogFocusCount
            }
            else -> 0
        }

        showFocusRedCircle(focusCount, prosView)
    }

    private fun showFocusRedCircle(focusCount: Int, prosView: TextView?) {
        prosView?: return
        // A positive count is drawn as a number on an accent-coloured circle; otherwise the badge
        // becomes INVISIBLE, which keeps its layout space.
        if(focusCount > 0){
            prosView?.text = focusCount?.toString()
            prosView?.visibility = View.VISIBLE
            val drawable = GradientDrawable()
            prosView?.background = drawable
                .buildSolid(ContextCompat.getColor(this.activity!!, R.color.colorAccent)).buildCircle()
        } else {
            prosView?.visibility = View.INVISIBLE
        }

    }
    private fun startMatchFilter() {
        // Caches the current page's full match list so the filter screen can read it, then opens
        // the filter for the current game. It passes that page's tournaments, or an empty map when
        // the current page is not a MatchListFragment.
        CacheManager.getInstance(requireContext()).put("sp_match_cache_list", CacheMatches((fragmentAdapter.fragmentList[vp_fg_match.currentItem] as? MatchListFragment)?.getTotalMatchList()?.toMutableList()))
        TourFilterDialogActivity.start(
            activity = requireActivity(),
            game = mainTabArray[mSelectMainTab],
            selectTourlist = ((fragmentAdapter.fragmentList[vp_fg_match.currentItem] as? MatchListFragment)?.getTournaments()?.toMutableMap()?: kotlin.run {
                mapOf<String, TournamentInfo>()
            })
        )
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are passed on to every child page, and only for this one result code.
        if (resultCode == 1213 && fragmentAdapter.fragmentList.isNotEmpty()) {
            fragmentAdapter.fragmentList.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }

    }


    /**
     * Moves the pager to the page for the current game and sub-tab, as game index times two plus
     * the sub-tab offset. For example, the second game (index 1) on LIVE goes to page 3. SCHEDULE
     * and RESULT have no page. They open MatchResultActivity instead and reselect mLastSelectedTab
     * after 300 ms, so the strip returns to a list tab.
     */
    private fun tabChange() {

        val gameChangeSelectedGame = mainTabArray[mSelectMainTab]
        val matchSubTab = subTabArray[mSelectSubTab]
        when(matchSubTab) {
            MatchSubTab.ALL -> {
                showGameFocusRedCircle(gameChangeSelectedGame.id, tab_fg_match_sub
                    .getTabAt(focusIndex)?.customView?.findViewById<TextView>(R.id.tv_tab_match_status_list_focus))
                vp_fg_match.setCurrentItem((mSelectMainTab*2 + 0))
            }
            MatchSubTab.LIVE -> {
                showGameFocusRedCircle(gameChangeSelectedGame.id, tab_fg_match_sub.getTabAt(
                    focusIndex)?.customView?.findViewById<TextView>(R.id.tv_tab_match_status_list_focus))
                vp_fg_match.setCurrentItem((mSelectMainTab*2 + 1))
            }
            MatchSubTab.SCHEDULE -> {
                showGameFocusRedCircle(gameChangeSelectedGame.id, tab_fg_match_sub.getTabAt(
                    focusIndex)?.customView?.findViewById<TextView>(R.id.tv_tab_match_status_list_focus))
                MatchResultActivity.naviTo(gameChangeSelectedGame, matchSubTab).navigation()
                tab_fg_match_sub.postDelayed({
                    //切换回之前的选项卡
                    tab_fg_match_sub.getTabAt(mLastSelectedTab)?.select()
                },300)
            }
            MatchSubTab.RESULT -> {
                showGameFocusRedCircle(gameChangeSelectedGame.id, tab_fg_match_sub.getTabAt(
                    focusIndex)?.customView?.findViewById<TextView>(R.id.tv_tab_match_status_list_focus))
                MatchResultActivity.naviTo(gameChangeSelectedGame, matchSubTab).navigation()
                tab_fg_match_sub?.postDelayed({
                    //切换回之前的选项卡
                    tab_fg_match_sub?.getTabAt(mLastSelectedTab)?.select()
                },300)
            }

            else -> {
            }
        }


        // The analytics event name joins the game's point and the sub-tab's point, and it is
        // logged on every call, including those from game changes.
        val eventName = gameChangeSelectedGame.point + matchSubTab.point
        mFirebaseAnalytics.logEvent(eventName, null)
    }
    /**
     * Nulling the field makes initData register a fresh observable for the next view instead of
     * subscribing to one that was unregistered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val observable = focusMatchObservable
        if(observable != null) {
            RxBus.getDefault().unregister("evet_action_match_follow_status_change",observable)
            focusMatchObservable = null
        }
    }

    /**
     * Clears and refills the same list object, so the lazy mainTabArray is not created again. All
     * three indices are reset so that none points past a shorter game list.
     */
    override fun onGameChange() {
        //gameChange event
        mainTabArray.clear()
        mainTabArray.addAll(Game.loadSelectedGameItems(requireContext()).map { it.game })
        mSelectMainTab = 0
        mSelectSubTab = 0
        mLastSelectedTab = 0
        initTabAndVP()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored toolbar action, so a LiveData observer added later does not receive
        // the last 100 or 101 again and reopen the filter or history screen.
        GameManager.toolbarActionEvent().value =null
    }
}
