/*
 * Checks the main screen's match tab: the day's list and its order, the live sub-tab, the odds
 * switch and grouping, refresh, the calendar, the tournament filter, the banner, following and
 * opening a detail. openMain() walks from the terms through the guide and clicks a game tab. Rows
 * are read as the texts of each row's views joined with "|". Several tests change the backend's
 * JSON data in place and put it back in a finally block, so later tests see it unchanged. After
 * each test the user is logged out, the token cleared and the recorded screens destroyed newest
 * first.
 */
package com.seltetix.score.match

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.consts.AppConfig
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.AppTestBase
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailActivity
import com.seltetix.score.main.biz.match.ui.MatchListFragment
import com.seltetix.score.main.biz.match.ui.MatchResultActivity
import com.seltetix.score.main.biz.match.ui.TourFilterDialogActivity
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.func.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The main screen's first tab: match lists of the stand-in's data/match.json (LOL unless said). */
class MatchTabTest : AppTestBase() {

    /**
     * Screens earlier tests left open stay subscribed to the process-wide event bus and would
     * answer this test's events (a list refresh with its loading dialog): start with an empty bus.
     */
    @org.junit.Before
    fun emptyEventBus() {
        // Reaches the bus's two private maps by field name: a rename makes getDeclaredField throw
        // before any test starts.
        val bus = com.pellario.lib.binding.rxbus.RxBus.getDefault()
        for (name in listOf("subjectsByTag", "subjectsByClass")) {
            (bus.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(bus) as MutableMap<*, *>).clear()
        }
    }

    @After
    fun logOutAndFinishPendingWork() {
        UserManager.getInstance().let { if (it.isLogin()) it.logout() }
        // The token is cleared as well as the login, so the next test's requests do not carry it.
        AppConfig.token = null
        // the app's game and toolbar events live as long as the process: screens left alive
        // would hear the next test's events
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        GameManager.toolbarActionEvent().value = 0 // no action
    }

    /** As follow(), keeping the screen to close it after the test. */
    private fun <T : android.app.Activity> open(from: android.app.Activity, expected: Class<T>): T {
        settle()
        // routes opened without a context start from the router's context (the application it
        // was set up with)
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.get(null) as android.app.Application
        var next: Intent? = null
        for (attempt in 1..20) { // the router runs its interceptors on a worker thread first
            // Checks the screen that asked first, then the router's application.
            next = shadowOf(from).nextStartedActivity ?: shadowOf(router).nextStartedActivity
            if (next != null) break
            // Twenty tries 50 ms apart give the router's worker about a second before the error
            // below.
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        // The error names the screen that should have started something.
        next ?: error("nothing started from ${from.javaClass.simpleName}")
        assertEquals(expected.name, next.component!!.className)
        // setup() runs create, start and resume with the started intent; the controller is kept
        // for teardown.
        val controller = Robolectric.buildActivity(expected, next).setup()
        opened.add(controller)
        return controller.get()
    }

    private fun openMain(game: Game = Game.LOL): MainActivity {
        val splash = agreeToTerms()
        val guide = follow(splash, FisrstGuideActivity::class.java)
        guide.findViewById<ViewPager>(R.id.vp_first_guide).currentItem = 3
        ShadowLooper.idleMainLooper()
        guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
            .single { it.visibility == View.VISIBLE }.performClick()
        val main = open(guide, MainActivity::class.java)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // the screen picks its first game after 500 ms
        settle()
        // The game tabs carry their Game as tag; first() throws when no tab has the one asked for,
        // and the click goes through the tab's view as a tap does.
        val games = main.findViewById<TabLayout>(R.id.toolbar_main_game_tab)
        (0 until games.tabCount).map { games.getTabAt(it)!! }.first { it.tag == game }.view.performClick()
        settle()
        return main
    }

    private fun shownList(main: MainActivity): MatchListFragment {
        val pager = main.findViewById<ViewPager>(R.id.vp_fg_match)
        return (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as MatchListFragment
    }

    private fun listView(list: MatchListFragment): RecyclerView {
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_fg_match_list)
        // An exact 480 by 6000 size lays out many rows at once, so rows far down exist as
        // children; anything below 6000 is not read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 6000)
        return rv
    }

    /** The shown rows' texts, one string a row. */
    private fun rows(list: MatchListFragment): List<String> {
        val rv = listView(list)
        // Example: a row showing Iron Owls then Red Comets gives "Iron Owls|Red Comets", so "Iron
        // Owls|" matches the name only as a whole text followed by another.
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)).joinToString("|") }
    }

    /**
     * Texts in depth-first view order; views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Match rows are told from headers such as "Results" by the BO of their format.
     */
    private fun matchRows(list: MatchListFragment) = rows(list).filter { it.contains("BO") }

    private fun rowOf(list: MatchListFragment, team: String): View {
        val rv = listView(list)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains(team) }
    }

    /** The follow star: the last view of a row's top bar. */
    private fun star(row: View): View {
        // Takes a row's third child as its top bar; the casts fail if the row layout changes.
        val bar = (row as ViewGroup).getChildAt(2) as ViewGroup
        return bar.getChildAt(bar.childCount - 1)
    }

    @Test
    fun listShowsTheDaysMatchesLiveFirstAndTheLiveTabOnlyLive() {
        // a match live since yesterday 23:50
        val matches = backend.data("match").getAsJsonArray("matches")
        // A deep copy, so changing its id, day and home name leaves m101 as it is.
        val lateLive = matches.map { it.asJsonObject }.first { it["id"].asString == "m101" }.deepCopy().apply {
            addProperty("id", "m107"); addProperty("day", -1); addProperty("time", "23:50")
            getAsJsonObject("home").addProperty("name", "Silver Foxes")
        }
        matches.add(lateLive)
        // The copy is removed in finally even when opening fails, restoring the shared data, while
        // the list already loaded keeps showing it.
        val main = try { openMain() } finally { matches.remove(lateLive) }
        val all = matchRows(shownList(main))
        // live ones by start, then today's upcoming, then the other days by date
        assertTrue(all[0], all[0].contains("Silver Foxes") && all[0].contains("LIVE"))
        // m107 started on the previous day, so it precedes today's live m101.
        assertTrue(all[1], all[1].contains("Dragon Gate") && all[1].contains("Game 1"))
        assertEquals(1, all.count { it.contains("Silver Foxes") }) // not again under yesterday's date
        assertTrue(all[2], all[2].contains("Red Comets") && all[2].contains("Upcoming"))
        // m105 finished yesterday: shown once, under the last Results group (today's results, then yesterday's)
        val shown = rows(shownList(main))
        val m105 = shown.withIndex().filter { it.value.contains("Iron Owls|") && it.value.contains("Red Comets") }
        assertEquals(shown.joinToString("\n"), 1, m105.size)
        // indexOfLast finds the last Results header, and m105 must sit below it.
        assertTrue(shown.joinToString("\n"), m105.single().index > shown.indexOfLast { it == "Results" })
        assertFalse(all.any { it.contains("Blue Harbor|") && it.contains("Dragon Gate") }) // m106 is 3 days away

        // The sub tab at index 1 is the live one.
        main.findViewById<TabLayout>(R.id.tab_fg_match_sub).getTabAt(1)!!.select()
        settle()
        val live = matchRows(shownList(main))
        assertEquals(1, live.size)
        assertTrue(live[0].contains("Dragon Gate"))
        screenshot(main, "target/match-list.png")
    }

    @Test
    fun oddsSwitchShowsOddsRowsAndTheOtherUiTypeGroupsByTournament() {
        val main = openMain() // the stand-in's config has show_numer 1
        val switch = main.findViewById<TextView>(R.id.tv_change_match_list)
        assertTrue(switch.isShown)
        switch.performClick()
        settle()
        val odds = matchRows(shownList(main))
        // The odds appear in the match rows, 1.85 in the first.
        assertTrue(odds.joinToString("\n"), odds.first().contains("1.85"))

        // Called on the fragment directly; a tournament header is a row starting with "Spring
        // Split" that has no format.
        shownList(main).changeUIType(2)
        settle()
        val grouped = rows(shownList(main))
        assertTrue(grouped.joinToString("\n"), grouped.any { it.startsWith("Spring Split") && !it.contains("BO") })
    }

    @Test
    fun pullToRefreshLoadsTheListAgain() {
        val main = openMain()
        val away = backend.data("match").getAsJsonArray("matches").map { it.asJsonObject }
            .first { it["id"].asString == "m102" }.getAsJsonObject("away")
        away.addProperty("name", "Blue Harbor Academy") // the backend's data changes meanwhile
        try {
            // The shown list keeps the old name until a refresh.
            assertFalse(rows(shownList(main)).any { it.contains("Blue Harbor Academy") })
            // autoRefresh() starts the refresh as a pull would.
            shownList(main).requireView().findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.sfl_match_list).autoRefresh()
            settle()
            assertTrue(rows(shownList(main)).any { it.contains("Blue Harbor Academy") })
        } finally {
            // Restores the shared data whatever the assertions gave.
            away.addProperty("name", "Blue Harbor")
        }
    }

    @Test
    fun pickingADayInTheCalendarReloadsThatDay() {
        val main = openMain()
        // the schedule screen, by the route the schedule tab opens
        MatchResultActivity.naviTo(Game.LOL, com.seltetix.commonjisu.team.MatchSubTab.SCHEDULE).navigation(main)
        val result = open(main, MatchResultActivity::class.java)
        settle()
        val list = result.supportFragmentManager.findFragmentById(R.id.fl_match_result) as MatchListFragment
        // single() shows today's schedule holds exactly one match.
        assertTrue(matchRows(list).single().contains("Red Comets")) // today's upcoming

        // One and two days from today; the second day has no matches and shows the empty text.
        for ((days, expected) in listOf(1 to "Jade Tigers", 2 to "No matches on this day")) {
            result.findViewById<TextView>(R.id.tv_match_result_calendar).performClick()
            ShadowLooper.idleMainLooper()
            // The calendar dialog is found by its tag.
            val dialog = result.supportFragmentManager.findFragmentByTag("calendar") as DialogFragment
            // Calendar.add rolls over month and year ends, so the test works on any date.
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }
            pickDay(dialog.requireView().findViewById(R.id.calendar), day)
            dialog.requireView().findViewById<TextView>(R.id.tv_dialog_calendar_confirm).performClick()
            settle()
            assertTrue(rows(list).joinToString(), rows(list).any { it.contains(expected) })
        }
    }

    /** Picks a day as a tap on the calendar does: the calendar's date-change listener hears it. */
    private fun pickDay(calendar: CalendarView, day: Calendar) {
        // Setting date moves the calendar but calls no listener, hence the search for the listener
        // below.
        calendar.date = day.timeInMillis
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(calendar)
        var type: Class<*>? = delegate.javaClass
        while (type != null) {
            // The first field of the listener's type in the delegate's class or any superclass.
            type.declaredFields.firstOrNull { it.type == CalendarView.OnDateChangeListener::class.java }?.let {
                // Calendar.MONTH counts from 0, as onSelectedDayChange expects.
                it.isAccessible = true
                (it.get(delegate) as CalendarView.OnDateChangeListener)
                    .onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                return
            }
            type = type.superclass
        }
        // Reached only when no class in the delegate's chain holds a date listener.
        error("no date listener")
    }

    @Test
    fun tournamentFilterLeavesOnlyThePickedTournamentsAndKeepsThePick() {
        val main = openMain()
        main.findViewById<View>(R.id.toolbar_main_match_filter).performClick()
        ShadowLooper.idleMainLooper()
        val filter = open(main, TourFilterDialogActivity::class.java)
        val tours = filter.findViewById<RecyclerView>(R.id.rv_dialog_tour_filter)
        // measure(0, 0) is UNSPECIFIED both ways; the layout then gives the list 480 by 800.
        tours.measure(0, 0); tours.layout(0, 0, 480, 800)
        val cup = (0 until tours.childCount).map { tours.getChildAt(it) }.first { texts(it).contains("Champions Cup") }
        cup.performClick()
        // The hidden count updates at once, before the pick is confirmed.
        assertEquals("2 matches hidden", filter.findViewById<TextView>(R.id.tv_dialog_tour_filter_hide_count).text.toString())
        filter.findViewById<TextView>(R.id.tv_dialog_tour_filter_confirm).performClick()
        assertTrue(filter.isFinishing)

        // Uses the intent main started for a result if it is still there, else a plain intent to
        // the filter.
        val started: Intent = shadowOf(main).peekNextStartedActivityForResult()?.intent ?: Intent(main, TourFilterDialogActivity::class.java)
        // Hands main the filter's result as a return from the filter screen would.
        shadowOf(main).receiveResult(started, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        settle()
        val left = matchRows(shownList(main))
        assertTrue(left.isNotEmpty())
        // Only the teams of the picked tournament's matches remain.
        assertTrue(left.joinToString(), left.all { it.contains("Dragon Gate") || it.contains("Red Comets") || it.contains("Iron Owls") })
        // The pick is stored as the tournament ids, here "tour_cup" alone.
        assertEquals("tour_cup", PrefsHelper.getInstance(main).getLolFilterTournaments())

        // the filter confirmed in the live tab leaves it live only
        main.findViewById<TabLayout>(R.id.tab_fg_match_sub).getTabAt(1)!!.select()
        settle()
        main.findViewById<View>(R.id.toolbar_main_match_filter).performClick()
        ShadowLooper.idleMainLooper()
        // Reopened from the live tab and confirmed unchanged, the stored pick is applied again.
        val again = open(main, TourFilterDialogActivity::class.java)
        again.findViewById<TextView>(R.id.tv_dialog_tour_filter_confirm).performClick()
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult()?.intent ?: started, shadowOf(again).resultCode, shadowOf(again).resultIntent)
        settle()
        val live = matchRows(shownList(main))
        // The pick leaves exactly one match in the live tab.
        assertEquals(live.joinToString(), 1, live.size)
        assertTrue(live[0].contains("Dragon Gate"))
    }

    @Test
    fun bannerShowsTheGamesSlides() {
        val main = openMain()
        val rv = listView(shownList(main))
        // The banner lives in the list's first child.
        val pager = rv.getChildAt(0).findViewById<ViewPager>(R.id.vp_slider)
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(2 + 2, pager.adapter!!.count) // two slides, wrapped round
    }

    @Test
    fun followingWithoutLoginOpensTheLoginRouteThenFollowsCountsAndListsTheMatch() {
        val main = openMain()
        // The first tap is made logged out.
        star(rowOf(shownList(main), "Red Comets")).performClick()
        // the backend answers "not logged in": the app opens its login route (one-click sign-in)
        val login = open(main, LoginActivity::class.java)
        settle()
        // The login screen finishes itself once the login succeeds.
        assertTrue(login.isFinishing)
        assertTrue(UserManager.getInstance().isLogin())
        // Logging in did not complete the follow: u1 follows nothing yet.
        assertTrue(stub.backend.MatchEndpoints.followed("u1").isEmpty())

        // The second tap, now logged in, follows the match.
        star(rowOf(shownList(main), "Red Comets")).performClick()
        settle()
        assertEquals("Followed", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("m102"), stub.backend.MatchEndpoints.followed("u1"))
        // The stored follow count rises to 1.
        assertEquals(1, PrefsHelper.getInstance(main).lolFocusCount) // the followed count

        // the followed list of the day: the toolbar's history button on the Following tab
        val bottomTabs = main.findViewById<TabLayout>(R.id.tab_main_bottom_navi)
        bottomTabs.getTabAt(1)!!.view.performClick()
        settle()
        val historyButton = main.findViewById<View>(R.id.toolbar_main_match_history)
        assertTrue(historyButton.isShown)
        historyButton.performClick()
        val history = open(main, MatchResultActivity::class.java)
        settle()
        val followed = history.supportFragmentManager.findFragmentById(R.id.fl_match_result) as MatchListFragment
        assertTrue(matchRows(followed).single().contains("Red Comets"))

        // its detail shows it followed
        bottomTabs.getTabAt(0)!!.view.performClick()
        settle()
        rowOf(shownList(main), "Red Comets").performClick()
        val favourite = open(main, MatchDetailActivity::class.java).findViewById<android.widget.ImageView>(R.id.iv_match_favourite)
        waitFor { favourite.drawable != null }
        // createdFromResId tells which drawable resource the icon was given: the solid one for a
        // followed match.
        assertEquals(R.drawable.ic_global_favourite_white_soild, shadowOf(favourite.drawable).createdFromResId)

        // A third tap unfollows, and the stored count drops back to 0.
        star(rowOf(shownList(main), "Red Comets")).performClick()
        settle()
        assertEquals("Unfollowed", ShadowToast.getTextOfLatestToast())
        assertTrue(stub.backend.MatchEndpoints.followed("u1").isEmpty())
        assertEquals(0, PrefsHelper.getInstance(main).lolFocusCount)
    }

    @Test
    fun aLiveCsgoRowShowsItsGameAndMap() {
        val m201 = backend.data("match").getAsJsonArray("matches").map { it.asJsonObject }.first { it["id"].asString == "m201" }
        // With status 2 and box 1 the match is live in its first game; finally restores 1 and 0.
        m201.addProperty("status_id", 2) // live, in its first game
        m201.addProperty("box_num", 1)
        try {
            assertTrue(rows(shownList(openMain(Game.CSGO))).any { it.contains("Game 1 Mirage") })
        } finally {
            m201.addProperty("status_id", 1)
            m201.addProperty("box_num", 0)
        }
    }

    @Test
    fun tappingARowOpensTheMatchDetail() {
        val main = openMain()
        rowOf(shownList(main), "Red Comets").performClick()
        // follow() is used, so this detail screen is not added to opened.
        val detail = follow(main, MatchDetailActivity::class.java)
        assertEquals("m102", detail.match_id)
        assertEquals(Game.LOL.id, detail.gameId)
    }
}
