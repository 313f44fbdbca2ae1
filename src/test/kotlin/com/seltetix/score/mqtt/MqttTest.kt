/*
 * Checks that messages published through the test MQTT broker reach the app's screens. Before each
 * test a MqttPublisher wraps the started broker and the shared subscription log is cleared; after
 * it, the opened activities are torn down, the app's client is closed and the publisher is closed.
 * Tests reach a screen by walking the real flow: consent, the first guide, the main screen's game
 * tab, then a match row. They wait on the subscription log before publishing, so every change is
 * sent only once the app listens to its topic. waitUntil drives the main looper so the client's
 * callbacks run, and rows, headers or banners are then read back from views.
 */
package com.seltetix.score.mqtt

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.application.MqttApplication
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.AppTestBase
import com.seltetix.score.MqttBroker
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailOddsFragment
import com.seltetix.score.main.biz.match.ui.MatchListFragment
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import com.seltetix.score.match.databinding.MatchListItemBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.backend.MqttPublisher
import java.time.Duration

/**
 * Live updates over MQTT: a broker (Moquette) on this machine, the app connected to it as it starts,
 * and the backend stand-in publishing its matches' changes.
 */
class MqttTest : AppTestBase() {

    /**
     * Both getters read MqttBroker on each access, so they follow whichever server and log the
     * current start created.
     */
    private val broker get() = MqttBroker.server
    private val subscriptions get() = MqttBroker.subscriptions

    private lateinit var publisher: MqttPublisher

    @Before
    fun startBrokerAndPublisher() {
        publisher = MqttPublisher(backend, MqttBroker.start())
        // Clearing the log keeps subscriptions from earlier tests out of this test's subscribed()
        // counts.
        subscriptions.clear()
    }

    /** The screens of this test, closed as it ends: screens left alive would hear the next test's events. */

    /** The app of this test disconnects as it ends, or its client would reconnect into the next test. */
    @After
    fun closeAppAndPublisher() {
        // Reversed so that later screens, such as a detail over the main screen, are destroyed
        // first. runCatching keeps one failing teardown from skipping the rest and the client
        // close.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        MqttBroker.closeAppClient()
        // Guarded because a failure in the @Before method can leave publisher unassigned.
        if (::publisher.isInitialized) publisher.close()
    }

    /** Runs the main looper (and so the client's callbacks) until the condition holds. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Up to 300 rounds of 50 ms of looper time plus 20 ms of real sleep, about 6 s of wall
        // clock, before failing with the current log in the message.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        error("timed out waiting for $what; subscriptions: $subscriptions")
    }

    private fun <T : Activity> open(from: Activity, expected: Class<T>): T {
        settle()
        // Builds the activity from the intent the previous screen started, and records it so that
        // teardown destroys it.
        return Robolectric.buildActivity(expected, nextStarted(from)).setup().also { opened.add(it) }.get()
    }

    /**
     * Each log entry ends with a space and the topic, so this counts every subscription to that
     * exact topic, across clients and repeats.
     */
    private fun subscribed(topic: String) = subscriptions.count { it.endsWith(" $topic") }

    /** The main screen showing the game's match list, subscribed to its live topic. */
    private fun matchList(game: Game = Game.LOL): MainActivity {
        val guide = open(agreeToTerms(), FisrstGuideActivity::class.java)
        // Page 3 is the guide's page whose start button is visible; single() fails if none or
        // several are visible.
        guide.findViewById<ViewPager>(R.id.vp_first_guide).currentItem = 3
        settle()
        guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<View>(R.id.tv_guide_start) }
            .single { it.visibility == View.VISIBLE }.performClick()
        val main = open(guide, MainActivity::class.java)
        // the main screen selects its first game half a second after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val games = main.findViewById<TabLayout>(R.id.toolbar_main_game_tab)
        (0 until games.tabCount).map { games.getTabAt(it)!! }.first { it.tag == game }.select()
        settle()
        waitUntil("the list topic subscribed") { subscribed(MqttPublisher.matchTopic("en", game.id)) > 0 }
        return main
    }

    private fun row(main: MainActivity, team: String): MatchListItemBinding = rows(main).first { it.matchInfo?.home?.name == team }

    private fun homeTeams(main: MainActivity) = rows(main).map { it.matchInfo?.home?.name }

    /** The shown match rows of the shown list. */
    private fun rows(main: MainActivity): List<MatchListItemBinding> {
        val pager = main.findViewById<ViewPager>(R.id.vp_fg_match)
        val list = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as MatchListFragment
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rv_fg_match_list)
        // The 6000 pixel tall layout lets the RecyclerView bind all of the test's rows at once.
        laidOut(rv, 6000)
        // Children without a MatchListItemBinding are skipped rather than failing the cast.
        return (0 until rv.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(rv.getChildAt(it)) as? MatchListItemBinding }
    }

    /** The detail of CS:GO's upcoming match m201 (Iron Owls - Storm Kings), opened from its row, subscribed to its topics. */
    private fun csgoMatchDetail(): MatchDetailActivity {
        val main = matchList(Game.CSGO)
        row(main, "Iron Owls").root.performClick()
        val detail = open(main, MatchDetailActivity::class.java)
        waitUntil("the detail's topics subscribed") {
            // The CSGO list topic needs more than one subscription because the list screen already
            // holds one; the detail must add its own, plus the odds topic of m201.
            subscribed(MqttPublisher.matchTopic("en", Game.CSGO.id)) > 1 && subscribed(MqttPublisher.oddsTopic("m201")) > 0
        }
        return detail
    }

    private fun header(d: MatchDetailActivity) =
        listOf(R.id.tv_match_score, R.id.tv_match_state).joinToString("|") { d.findViewById<TextView>(it).text.toString() }

    private fun score(row: MatchListItemBinding) = "${row.homeScore.text}-${row.awayScore.text}"

    /** The banners of the event pop-up window, one string of texts a banner. */
    private fun eventBanners(): List<String> {
        val windows = WindowManagerGlobal.getInstance()
        // Searches the root of every window, because the event pop-up lives in a window of its
        // own, not in the activity's.
        return windows.viewRootNames.mapNotNull { windows.getRootView(it).findViewById<ViewGroup>(R.id.ll_pop_event_container) }
            .flatMap { box -> (0 until box.childCount).map { texts(box.getChildAt(it)).joinToString("|") } }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theAppConnectsOnlyAfterConsentAndSubscribesTheAppWideTopic() {
        val splash = launchFromManifest()
        settle()
        Thread.sleep(300)
        // consent pending: MQTT stays off
        assertTrue(broker.listConnectedClients().none { it.clientID != "backend-stand-in" })
        assertFalse(MqttApplication.instance.isInit)

        agreeToTerms(splash)
        waitUntil("the app-wide topic subscribed") { subscribed(MqttPublisher.COMMON_TOPIC) > 0 }
        assertTrue(MqttApplication.instance.getMqttClient().isConnected)
    }

    @Test
    fun aPublishedScoreChangeReachesTheMatchListRow() {
        val main = matchList()
        assertEquals("1-0", score(row(main, "Dragon Gate")))

        publisher.changeScore("m101", 2, 0, 2)
        waitUntil("the row showing 2-0") { score(row(main, "Dragon Gate")) == "2-0" }

        // an upcoming match going live shows its score
        assertEquals(View.INVISIBLE, row(main, "Red Comets").homeScore.visibility)
        publisher.changeScore("m102", 0, 1, 2)
        waitUntil("the match gone live") { row(main, "Red Comets").homeScore.visibility == View.VISIBLE }
        assertEquals("0-1", score(row(main, "Red Comets")))

        // in the live tab, a match that ends leaves the list
        main.findViewById<TabLayout>(R.id.tab_fg_match_sub).getTabAt(1)!!.select()
        settle()
        publisher.changeScore("m101", 2, 0, 3)
        waitUntil("m101 gone from the live tab") { homeTeams(main) == listOf("Red Comets") }
    }

    @Test
    fun afterALostConnectionTheAppReconnectsAndResubscribes() {
        val main = matchList()
        val topic = MqttPublisher.matchTopic("en", Game.LOL.id)
        // The part of a log entry before its first space is the id of the subscribing client.
        val app = subscriptions.first { it.endsWith(" $topic") }.substringBefore(' ')
        val before = subscribed(topic)
        // Drops the app's client at the broker. Recovery shows up as a new subscription to the
        // same topic, so the count must grow past its earlier value.
        assertTrue(broker.disconnectClient(app))

        waitUntil("the topic subscribed again") { subscribed(topic) > before }
        publisher.changeScore("m101", 3, 1, 2)
        waitUntil("the row showing 3-1") { score(row(main, "Dragon Gate")) == "3-1" }
    }

    @Test
    fun anEventOfTheShownGamePopsUpWithItsTeams() {
        val main = matchList()
        // LOL kind 1: first blood, for the away side, at minute 7
        publisher.event("m101", 1, 2, 7)
        waitUntil("the event banner") { eventBanners().isNotEmpty() }
        // single() fails if the one event produced more than one banner.
        val banner = eventBanners().single()
        // the side it happened to first
        assertTrue(banner, banner.indexOf("Iron Owls") in 0 until banner.indexOf("Dragon Gate") && banner.contains("7'"))
        assertTrue(banner, banner.contains(main.getString(R.string.match_detail_first_blood)))
    }

    @Test
    fun withPopUpsForFollowedMatchesOnlyAnotherMatchsEventStaysHidden() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // event settings of LOL: pop-ups on, vibration on, (unused), followed matches only
        app.getSharedPreferences("jisuesports_sp", 0).edit().putString("sp_event_setting_lol", "1100").commit()
        // Only m102 is followed, so m101's event must stay hidden while m102's event shows.
        com.seltetix.commonjisu.crypto.PrefsHelper.getInstance(app).lolFocusMatchIds = "m102"
        matchList()
        publisher.event("m101", 1, 1, 7)
        publisher.event("m102", 0, 1, 31)
        waitUntil("the event banner") { eventBanners().isNotEmpty() }
        // The pipes around the team name make it match one whole text within the banner's joined
        // texts, not part of a longer one.
        assertTrue(eventBanners().joinToString(), eventBanners().single().contains("|Red Comets|"))
    }

    @Test
    fun aScoreChangeReachesTheOpenMatchDetailsHeader() {
        val d = csgoMatchDetail()
        // Before any change, the header shows VS and the upcoming status.
        assertEquals("VS|" + d.getString(R.string.match_status_un_coming), header(d))
        publisher.changeScore("m201", 1, 0, 2)
        waitUntil("the header showing the match live") { header(d) == "1 : 0|" + d.getString(R.string.match_detail_status_live, 0) }
    }

    @Test
    fun anOddsChangeReachesTheDetailsOddsTab() {
        val d = csgoMatchDetail()
        val tabs = d.findViewById<TabLayout>(R.id.tab_match_detail)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { texts(it.customView!!).contains("Odds") }.select()
        val odds = d.supportFragmentManager.fragments.single { it is MatchDetailOddsFragment }.requireView()
        // Waiting for the first odds to show ensures the next wait sees the published change, not
        // the initial load.
        waitUntil("the odds shown") { texts(laidOut(odds, 6000)).contains("2.30") }
        publisher.changeOdds("m201", 0, 1, 11, "1.55", "2.45")
        waitUntil("the new odds shown") { texts(laidOut(odds, 6000)).containsAll(listOf("1.55", "2.45")) }
    }
}
