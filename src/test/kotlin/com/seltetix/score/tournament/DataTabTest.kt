/*
 * Drives the data tab of the running app through Robolectric against the shared backend data.
 * openDataTab walks from the terms through the guide to the main screen, selectGame switches the
 * game tab, and openDetail taps a tournament row and builds the detail screen from the intent the
 * router started. page, tap and swipeUp select detail tabs, space taps past a click throttle and
 * synthesise pull gestures. run, settle and looper idles let queued work land before each
 * assertion. A test that edits backend data restores it in finally, and each test logs out
 * afterwards.
 */
package com.seltetix.score.tournament

import android.app.Activity
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pellario.lib.dialog.PromptDialog
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import com.seltetix.score.tournament.func.detail.TournamentDetailActivity
import com.seltetix.score.tournament.func.detail.data.CsgoMapListFragment
import com.seltetix.score.tournament.func.detail.data.DataTitleRankAdapter
import com.seltetix.score.tournament.func.detail.data.TournamentDataListFragment
import com.seltetix.score.tournament.func.detail.match.TournamentMatchFragment
import com.seltetix.commonjisu.view.StatsTitleLayout
import com.seltetix.score.tournament.func.detail.team.TournamentTeamFragment
import com.seltetix.score.tournament.func.main.DataHomeContainFragment
import com.seltetix.score.tournament.func.main.DataHomeFragment
import com.seltetix.score.user.UserTestBase
import com.seltetix.score.startup.user.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stub.backend.TournamentEndpoints
import java.util.concurrent.TimeUnit

/** The data tab through the running app, for LoL and CS:GO, on the stand-in's data. */
class DataTabTest : UserTestBase() {

    /**
     * Logs out after every test, and only when a user is logged in, because the login state lives
     * in the UserManager singleton and would otherwise carry into later tests.
     */
    @After
    fun logOut() {
        UserManager.getInstance().let { if (it.isLogin()) it.logout() }
    }

    /**
     * The first settle drains ready work, the one-second idle fires delayed callbacks, and the
     * second settle drains what those callbacks queued.
     */
    private fun run() {
        settle()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        settle()
    }

    /**
     * Start -> guide -> main screen opened on the data tab (through the screen's "tab" extra, as the
     * splash screen opens the mine tab), showing the given game.
     */
    private fun openDataTab(game: Game): MainActivity {
        val splash = agreeToTerms()
        val guide = follow(splash, FisrstGuideActivity::class.java)
        guide.findViewById<ViewPager>(R.id.vp_first_guide).currentItem = 3
        ShadowLooper.idleMainLooper()
        // Every guide page may hold a tv_guide_start, but after moving to item 3 only one is
        // visible, and single fails if none or several are.
        guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
            .single { it.visibility == View.VISIBLE }.performClick()
        settle()
        // The guide's own started intent is reused with the tab extra added, so the main screen
        // gets what the guide sent plus the data route.
        val intent = shadowOf(guide).nextStartedActivity.putExtra("tab", "/data/main")
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Position 2 of the bottom navigation being selected confirms that the extra opened the
        // data tab.
        assertEquals(2, main.findViewById<TabLayout>(R.id.tab_main_bottom_navi).selectedTabPosition)
        selectGame(main, game)
        return main
    }

    /**
     * Each game tab carries its Game as tag, and first throws if the game has no tab.
     */
    private fun selectGame(main: MainActivity, game: Game) {
        val games = main.findViewById<TabLayout>(R.id.toolbar_main_game_tab)
        (0 until games.tabCount).map { games.getTabAt(it)!! }.first { it.tag == game }.select()
        run()
    }

    /**
     * Each game's page sits in the container's child fragment manager, tagged with the game id as
     * text; the cast fails if the tag is missing or holds another fragment type.
     */
    private fun home(main: MainActivity, game: Game): DataHomeFragment {
        val contain = main.supportFragmentManager.fragments.filterIsInstance<DataHomeContainFragment>().single()
        return contain.childFragmentManager.findFragmentByTag(game.id.toString()) as DataHomeFragment
    }

    /**
     * Returns the adapter, so callers count the items it holds rather than the rows laid out on
     * screen.
     */
    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id).adapter!!

    private fun openDetail(main: MainActivity, game: Game, position: Int): TournamentDetailActivity {
        val rows = home(main, game).requireView().findViewById<RecyclerView>(R.id.rlv_data_home_tournament_list)
        // Laying the list out first creates its view holders; without that,
        // findViewHolderForAdapterPosition returns null and the !! fails.
        rows.measure(0, 0); rows.layout(0, 0, 480, 4000)
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The router starts the next screen asynchronously, so the intent is polled for rather
        // than read once.
        val next = started(main)
        val detail = Robolectric.buildActivity(TournamentDetailActivity::class.java, next).setup().get()
        run()
        return detail
    }

    /** The activity the router started: it passes the route's interceptors on its own thread first. */
    private fun started(from: Activity): android.content.Intent {
        // Tries up to 100 times, 50 ms apart (about five seconds), idling the main looper each
        // time so that a start posted back from the router's thread runs. The non-local return
        // hands back the first intent seen, and after the last try the test fails with the source
        // activity's name.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        error("nothing started from ${from.javaClass.simpleName}")
    }

    /** The page of the detail's tab at this position, once shown. */
    private inline fun <reified T : Fragment> page(detail: TournamentDetailActivity, position: Int): T {
        // Selecting the tab makes the pager show that page. The shown page is the fragment whose
        // userVisibleHint is true, and single fails unless exactly one fragment of type T has it.
        detail.findViewById<TabLayout>(R.id.tab_tournament_detail).getTabAt(position)!!.select()
        run()
        return detail.supportFragmentManager.fragments.filterIsInstance<T>().single { it.userVisibleHint }
    }

    /** A tap on a view that ignores taps closer than 600 ms of real time to the last one. */
    private fun tap(view: View) {
        // The 650 ms real sleep clears the 600 ms window, since the throttle counts real time
        // rather than Robolectric's looper clock; the idle then runs what was posted meanwhile.
        Thread.sleep(650)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view.performClick()
    }

    /** A finger pulling the page up past its end (or, [down], down from its top). */
    private fun swipeUp(view: View, down: Boolean = false) {
        // All events share one down time. By default y runs 700, 500, 200, 200, an upward drag of
        // 500 px; with down each y becomes 900 - y, giving 200, 400, 700, 700, a downward drag
        // from near the top.
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 700f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, y) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, if (down) 900f - y else y, 0)) }
        run()
    }

    private fun tabTitles(detail: Activity): List<String> {
        val tabs = detail.findViewById<TabLayout>(R.id.tab_tournament_detail)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun dataHomeListsHotAndPagedTournamentsPerGame() {
        val main = openDataTab(Game.LOL)
        val lol = home(main, Game.LOL)
        assertEquals(2, lol.list(R.id.rlv_data_home_hot).itemCount)
        assertEquals(TournamentEndpoints.PAGE_SIZE, lol.list(R.id.rlv_data_home_tournament_list).itemCount)
        // loading more appends the second page, then there is no more
        val refresh = lol.requireView().findViewById<ViewGroup>(R.id.refresh_data_home)
        // Scrolling the inner list to its end first makes the refresh layout take the upward drag
        // as a load-more, not as a content scroll.
        refresh.getChildAt(0).scrollTo(0, 100000)
        swipeUp(refresh)
        run()
        // A count above PAGE_SIZE shows that the second page was appended to the first rather than
        // replacing it.
        assertEquals(7, lol.list(R.id.rlv_data_home_tournament_list).itemCount)

        // switching game shows that game's tournaments; the withdrawn one (status -1) is left out
        selectGame(main, Game.CSGO)
        val cs = home(main, Game.CSGO)
        assertEquals(1, cs.list(R.id.rlv_data_home_hot).itemCount)
        assertEquals(2, cs.list(R.id.rlv_data_home_tournament_list).itemCount)
        screenshot(main, "target/data-home-csgo.png")
    }

    @Test
    fun detailTabsFollowTheGame() {
        val main = openDataTab(Game.LOL)
        val lolDetail = openDetail(main, Game.LOL, 0)
        assertEquals("LoL Worlds 2025", lolDetail.findViewById<TextView>(R.id.tv_tournament_detail_name).text.toString())
        // Only the last tab title changes with the game; the first five match the CSGO titles
        // asserted below.
        assertEquals(listOf("Info", "Matches", "Teams", "Team stats", "Player stats", "Champions"), tabTitles(lolDetail))
        // the team table: a title row and the three teams, most games first
        val teams = page<TournamentDataListFragment>(lolDetail, 3).list(R.id.rlv_tournament_data_rank) as DataTitleRankAdapter
        // drop(1) skips the title row at index 0, leaving the three team rows in adapter order.
        assertEquals(listOf("T1", "Gen.G", "BLG"), teams.data.drop(1).map { it.data!!.name })
        screenshot(lolDetail, "target/tournament-detail-lol.png")

        selectGame(main, Game.CSGO)
        // home looks the page up by game id, so after selectGame this opens the first tournament
        // of the CSGO page.
        val csDetail = openDetail(main, Game.CSGO, 0)
        assertEquals(listOf("Info", "Matches", "Teams", "Team stats", "Player stats", "Maps"), tabTitles(csDetail))
        // Tabs are fetched by position: 5 is Maps and 2 is Teams in the titles asserted just
        // above.
        assertEquals(3, page<CsgoMapListFragment>(csDetail, 5).list(R.id.rlv_csgo_map_list).itemCount)
        assertEquals(2, page<TournamentTeamFragment>(csDetail, 2).list(R.id.rlv_tournament_team).itemCount)
    }

    /** A data table's column titles, each checked to stand over the first row's cell of its column. */
    private fun columns(table: TournamentDataListFragment): List<String> {
        val list = laidOut(table.requireView().findViewById<RecyclerView>(R.id.rlv_tournament_data_list))
        // Only visible cells are kept, so columns hidden for a game drop out of both the title row
        // and the data row.
        fun shown(row: Int) = (list.findViewHolderForAdapterPosition(row)!!.itemView as ViewGroup)
            .let { r -> (0 until r.childCount).map { r.getChildAt(it) }.filter { it.visibility == View.VISIBLE } }
        // Row 0 is the title row and row 1 is the first data row. Equal left edges for every
        // visible cell mean each title stands over its column, and a different cell count also
        // fails this check.
        assertEquals(shown(1).map { it.left }, shown(0).map { it.left })
        // A title cell is either a StatsTitleLayout, read through statsTitle, or a plain TextView;
        // any other view fails the cast.
        return shown(0).map { (it as? StatsTitleLayout)?.statsTitle?.toString() ?: (it as TextView).text.toString() }
    }

    @Test
    fun dataTablesTitleEachColumnTheRowsDraw() {
        val main = openDataTab(Game.LOL)
        assertEquals(listOf("Played", "Avg. K/D/A", "KDA", "Kill participation", "Avg. kills", "Avg. assists", "Avg. deaths",
            "Gold/min", "Damage/min", "Dmg taken/min", "CS/min"), columns(page(openDetail(main, Game.LOL, 0), 4)))
        selectGame(main, Game.CSGO)
        assertEquals(listOf("Maps", "Avg. K/D", "K/D", "Headshot rate", "Rating", "Avg. kills", "Avg. assists", "Avg. deaths", "ADR", "KAST"),
            columns(page(openDetail(main, Game.CSGO, 0), 4)))
    }

    @Test
    fun matchesLoadMoreForEarlierDaysBelowAndPullDownForLaterOnesAbove() {
        // Tab 1 of the detail is Matches.
        val matches = page<TournamentMatchFragment>(openDetail(openDataTab(Game.LOL), Game.LOL, 0), 1).requireView()
        fun shown() = shownTexts(laidOut(matches.findViewById<RecyclerView>(R.id.rlv_tournament_match)))
        // Only MM-dd texts, the day headers, pass this regex; times use HH:mm and are picked out
        // separately.
        fun days() = shown().filter { Regex("\\d\\d-\\d\\d").matches(it) }
        // the latest day first; loading more puts the earlier day below, its matches in time order under one header
        assertEquals(listOf("01-05"), days())
        swipeUp(matches.findViewById(R.id.refresh_tournament_match))
        assertEquals(listOf("01-05", "01-04"), days())
        // Two 09:00 matches followed by a 13:00 one show the earlier day's matches sorted by time
        // under a single header.
        assertEquals(listOf("09:00", "09:00", "13:00"), shown().filter { Regex("\\d\\d:\\d\\d").matches(it) })
        // pulling down asks for the matches after the newest shown: a day added meanwhile goes above
        val all = backend.data("tournament").getAsJsonArray("matches")
        // Copying an existing match keeps every other field valid, and only the id and start time
        // are changed.
        val added = all.map { it.asJsonObject }.first { it["id"].asString == "m-lol-6" }.deepCopy()
        added.addProperty("id", "m-lol-7"); added.addProperty("start_time", 1736154000) // 01-06
        all.add(added)
        try {
            // With down set, the drag goes downward, which asks for matches after the newest one
            // shown.
            swipeUp(matches.findViewById(R.id.refresh_tournament_match), down = true)
            assertEquals(listOf("01-06", "01-05", "01-04"), days())
        } finally {
            all.remove(added)
        }
    }

    @Test
    fun followNeedsLoginAndThenToggles() {
        val main = openDataTab(Game.LOL)
        val detail = openDetail(main, Game.LOL, 0)
        // The toolbar menu view is the follow star. Every tap on it goes through tap because the
        // star ignores quick repeats.
        val star = detail.findViewById<View>(R.id.toolbar_menu)

        // not logged in: the stand-in refuses and the app opens its login route, which logs in
        tap(star)
        run()
        login(detail)

        tap(star)
        run()
        // The check reads the My follows list rather than the star, so it confirms that the follow
        // reached that list.
        assertEquals(listOf("LoL Worlds 2025"), followed())
        // unfollowing asks first
        tap(star)
        // Unfollowing first shows a confirm dialog; the idle lets it appear, and the positive
        // button confirms.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as PromptDialog).getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        run()
        assertEquals(emptyList<String>(), followed())
    }

    /** The tournaments My follows lists. */
    private fun followed(): List<String> {
        val list = tab("/user/my_follow").requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common)
        // The 2000 px layout gives the list its row children before they are read.
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        // Only names with the "LoL" prefix are kept, so other entries in the list do not affect
        // the comparison.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_follow_name).text.toString() }
            .filter { it.startsWith("LoL") }
    }
}
