package com.seltetix.score.search

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.AppTestBase
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import com.seltetix.score.main.biz.search.SearchActivity
import com.seltetix.score.main.biz.search.SearchHistoryFragment
import com.seltetix.score.main.biz.search.SearchResultFragment
import com.seltetix.score.main.biz.search.SearchResultListAdapter
import com.seltetix.score.main.biz.search.SearchResultListFragment
import com.seltetix.score.team.func.player.PlayerDetailActivity
import com.seltetix.score.tournament.func.detail.TournamentDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Search from the main screen's search entry, on the stand-in's tournaments, teams and players (LoL). */
class SearchTest : AppTestBase() {

    /**
     * Lifecycle keeps its AndroidViewModel factory, with the application it was made for, in a
     * static: one application per process on a device, a new one per test here.
     */
    @Before
    fun forgetEarlierApplication() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun run() {
        settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        settle()
    }

    /** The activity the router started (from a context or from the application it was set up with). */
    private fun started(from: android.app.Activity): Intent {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            (shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)?.let { return it }
            Thread.sleep(50)
        }
        error("nothing started from ${from.javaClass.simpleName}")
    }

    /** The main screen, closed after the test: its match page hears the process-wide game change of the next test. */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun closeMain() {
        main?.let { runCatching { it.pause().stop().destroy() } }
    }

    /** The search icon of the main screen's Data tab, with LoL picked (the stand-in's search data is LoL's). */
    private fun openSearch(): SearchActivity {
        val guide = follow(agreeToTerms(), FisrstGuideActivity::class.java)
        guide.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.tv_guide_start).performClick()
        settle()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(guide)).setup().also { this.main = it }.get()
        run()
        val games = main.findViewById<TabLayout>(R.id.toolbar_main_game_tab)
        (0 until games.tabCount).map { games.getTabAt(it)!! }.first { it.tag == Game.LOL }.view.performClick()
        run()
        main.findViewById<TabLayout>(R.id.tab_main_bottom_navi).getTabAt(2)!!.view.performClick()
        run()
        val icon = main.findViewById<View>(R.id.toolbar_main_match_search)
        assertTrue(icon.isShown)
        icon.performClick()
        val intent = started(main)
        assertEquals(Game.LOL.id, intent.getIntExtra("args_extra_type", 0))
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get().also { run() }
    }

    private fun SearchActivity.submit(key: String) {
        findViewById<SearchView>(R.id.search_field).setQuery(key, true)
        run()
    }

    private fun SearchActivity.page(): Any? = supportFragmentManager.findFragmentById(R.id.search_nav_host)!!
        .childFragmentManager.primaryNavigationFragment

    /** The list of the result tab at this position, once shown. */
    private fun SearchActivity.tab(position: Int): RecyclerView {
        val result = page() as SearchResultFragment
        result.requireView().findViewById<ViewPager>(R.id.vp_search_result).currentItem = position
        run()
        val list = result.childFragmentManager.fragments.filterIsInstance<SearchResultListFragment>().single { it.userVisibleHint }
        return list.requireView().findViewById<RecyclerView>(R.id.rlv_search_result_list).also {
            it.measure(0, 0); it.layout(0, 0, 480, 4000)
        }
    }

    /** The rows as (view type, name). */
    private fun RecyclerView.rows() = (adapter as SearchResultListAdapter).data.map { it.itemType to (it.title ?: it.data?.displayName) }

    @Test
    fun keywordListsHitsByTabWithPaging() {
        val search = openSearch()
        // an empty keyword is not searched: the history page stays
        search.submit("")
        assertTrue(search.page() is SearchHistoryFragment)

        search.submit("o")
        // all: each kind's first three hits under its header, with "more" where there are more
        val all = search.tab(0)
        assertEquals(listOf(1 to "Tournaments", 3 to "LoL Worlds 2025", 3 to "LoL MSI 2025", 3 to "LoL Regional Cup 1", 6 to null,
            1 to "Player", 5 to "Oner", 5 to "ON"), all.rows())
        // "more" opens the tournaments tab: its first page, then the next on pulling up
        all.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        run()
        val tournaments = search.tab(1)
        assertEquals(5, tournaments.rows().size)
        val t = android.os.SystemClock.uptimeMillis()
        val refresh = tournaments.parent as View
        listOf(MotionEvent.ACTION_DOWN to 700f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, y) -> refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        run()
        assertEquals(7, tournaments.rows().size)
    }

    @Test
    fun keywordWithoutHitsShowsEmptyState() {
        val search = openSearch()
        // a key with a percent sign is searched as well
        for (key in listOf("nothing-like-this", "100%")) {
            search.submit(key)
            val list = search.tab(0)
            assertEquals(0, list.rows().size)
            assertEquals(1, list.adapter!!.itemCount)
            assertEquals(-4, list.adapter!!.getItemViewType(0)) // the empty state's row
        }
    }

    @Test
    fun tappingHitsOpensTheirPages() {
        val search = openSearch()
        search.submit("worlds")
        search.tab(0).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = started(search)
        assertEquals(TournamentDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("lol-worlds", detail.getStringExtra("args_extra_value"))

        // a player opens the player page
        search.submit("faker")
        search.tab(0).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val player = started(search)
        assertEquals(PlayerDetailActivity::class.java.name, player.component!!.className)
    }

    @Test
    fun searchedKeysAreKeptAndSearchAgainFromHistory() {
        var search = openSearch()
        search.submit("t1")
        search.submit("blg")
        search.finish()
        search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        run()
        val history = (search.page() as SearchHistoryFragment).requireView().findViewById<RecyclerView>(R.id.rlv_search_history)
        history.measure(0, 0); history.layout(0, 0, 480, 4000)
        assertEquals(listOf("blg", "t1"), shownTexts(history))
        history.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        run()
        assertEquals("blg", search.findViewById<SearchView>(R.id.search_field).query.toString())
        assertEquals(listOf(4 to "BLG"), search.tab(2).rows())
    }
}
