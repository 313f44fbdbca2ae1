/*
 * Checks a match detail's Live tab: the events loaded with the match and, for a live LOL match, an
 * event published over MQTT once the app has subscribed. Before each test a broker starts and a
 * publisher connects to it. livePage() walks from the terms through the guide and match list to
 * the detail, then selects the Live tab. After each test the screens are destroyed newest first,
 * then the app's MQTT client is closed, then the publisher.
 */
package com.seltetix.score.match

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.AppTestBase
import com.seltetix.score.MqttBroker
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.match.adapter.MatchLiveCsgoMvpAdapter
import com.seltetix.score.main.biz.match.adapter.MatchLiveEventAdapter
import com.seltetix.score.main.biz.match.ui.MatchDetailActivity
import com.seltetix.score.main.biz.match.ui.MatchListFragment
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import stub.backend.MqttPublisher
import java.util.concurrent.TimeUnit

/** The live tab of a match's detail (data/detail.json's live), and its new events over MQTT. */
class MatchLiveTest : AppTestBase() {

    /**
     * Set in startBroker and closed in closeScreensAndClient.
     */
    private lateinit var publisher: MqttPublisher

    @Before
    fun startBroker() {
        // Up to ten attempts 500 ms apart, about 5 s, then one last attempt whose exception fails
        // the test with the real connection error.
        val url = MqttBroker.start()
        // on a busy machine the broker may take a moment longer to accept connections
        publisher = (1..10).firstNotNullOfOrNull { runCatching { MqttPublisher(backend, url) }.getOrElse { Thread.sleep(500); null } }
            ?: MqttPublisher(backend, url)
    }

    @After
    fun closeScreensAndClient() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        GameManager.toolbarActionEvent().value = 0
        MqttBroker.closeAppClient()
        publisher.close()
    }

    /**
     * Unlike the detail tests, the started screen's class is not checked here.
     */
    private fun <T : Activity> open(from: Activity, expected: Class<T>): T {
        settle()
        return Robolectric.buildActivity(expected, nextStarted(from)).setup().also { opened.add(it) }.get()
    }

    /** The live tab's page of the match of [team]'s row in [game]'s list of today. */
    private fun livePage(game: Game, team: String): View {
        val guide = follow(agreeToTerms(), FisrstGuideActivity::class.java)
        guide.findViewById<ViewPager>(R.id.vp_first_guide).currentItem = 3
        ShadowLooper.idleMainLooper()
        guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
            .single { it.visibility == View.VISIBLE }.performClick()
        val main = open(guide, MainActivity::class.java)
        settle()
        GameManager.gameIdLiveData().value = game.id
        settle()
        val pager = main.findViewById<ViewPager>(R.id.vp_fg_match)
        val list = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as MatchListFragment
        val rv = laidOut(list.requireView().findViewById<RecyclerView>(R.id.rv_fg_match_list))
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { shownTexts(it).contains(team) }.performClick()
        val d = open(main, MatchDetailActivity::class.java)
        // The Live tab is found by its shown title, since the set of tabs differs between games.
        val tabs = d.findViewById<TabLayout>(R.id.tab_match_detail)
        // The message lambda adds the broker's subscriptions to the failure text on a timeout,
        // showing what the app had subscribed.
        waitFor(150, { "; subscriptions: ${MqttBroker.subscriptions}" }) { tabs.tabCount > 0 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { shownTexts(it.customView!!).contains("Live") }.select()
        val details = d.findViewById<ViewPager>(R.id.vp_match_detail)
        val page = ((details.adapter as FragmentStatePagerAdapter).getItem(details.currentItem) as Fragment).requireView()
        // The page counts as ready once it shows any text at all.
        waitFor(150, { "; subscriptions: ${MqttBroker.subscriptions}" }) { shownTexts(laidOut(page)).isNotEmpty() }
        return page
    }

    private fun events(page: View) = page.findViewById<RecyclerView>(R.id.rcv_match_detail_list)

    @Test
    fun anEventPublishedForALiveLolMatchArrivesInItsList() {
        val page = livePage(Game.LOL, "Dragon Gate")
        assertTrue(events(page).adapter is MatchLiveEventAdapter)
        // The three events loaded with the match, in time order.
        assertEquals(listOf("Game started", "03:12", "12:40"), shownTexts(events(page)))
        // first blood went to the blue side (left), with its badge
        val first = events(page).getChildAt(1)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.group_event_left).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.group_event_right).visibility)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_event_left_extra).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.rcv_match_live_csgo_mvp).visibility)

        // Publishing must wait for the app's subscription, because a message to a topic goes only
        // to its subscribers at that moment; each entry ends with a space and the topic.
        waitFor(150, { "; subscriptions: ${MqttBroker.subscriptions}" }) { MqttBroker.subscriptions.any { it.endsWith(" " + MqttPublisher.eventTopic("m101")) } }
        // time 905 is 15 × 60 + 5 seconds, so its row shows 15:05.
        publisher.liveEvent("m101", JsonParser.parseString("""{"type": 1, "event": {"time": 905, "side": 0, "type": 4}}""").asJsonObject)
        waitFor(150, { "; subscriptions: ${MqttBroker.subscriptions}" }) { shownTexts(laidOut(page)).contains("15:05") }
        // The new event is the fourth row, after the three loaded ones, and with side 0 it shows
        // on the right.
        val tower = events(page).getChildAt(3)
        assertEquals(View.VISIBLE, tower.findViewById<View>(R.id.group_event_right).visibility)
        assertEquals(View.GONE, tower.findViewById<View>(R.id.group_event_left).visibility)
    }

    @Test
    fun csgoLiveTabShowsTheTextLiveTheRoundsAndTheBestPlayers() {
        val page = livePage(Game.CSGO, "Iron Owls")
        val rows = shownTexts(events(page))
        assertTrue(rows.joinToString(), rows.containsAll(listOf("Match started", "owl_aim joined the game", "kingpin",
            "planted the bomb(", "4", "5", "CT", "wins  Round over", "1", "0", "Bomb defused")))
        assertTrue(rows.joinToString(), rows.containsAll(listOf("owl_aim", "kingpin")))
        val best = page.findViewById<RecyclerView>(R.id.rcv_match_live_csgo_mvp)
        assertTrue(best.adapter is MatchLiveCsgoMvpAdapter)
        // The best-players list reads as title, player and value for each of its two entries.
        assertEquals(listOf("Most kills", "owl_aim", "21", "Best rating", "kingpin", "1.34"), shownTexts(best))
        // round 1 went to CT by a defuse
        assertEquals(listOf("1"), shownTexts(page.findViewById(R.id.ll_match_live_csgo_rounds)))
    }

    @Test
    fun aMatchNotLiveWithoutEventsShowsTheEmptyTextAndSubscribesNoEvents() {
        val page = livePage(Game.LOL, "Red Comets")
        // A match without events shows the empty text and an empty list.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_match_detail_list_empty).visibility)
        assertEquals(0, events(page).adapter!!.itemCount)
        // m102 is not live, so the app has not subscribed to its event topic.
        assertTrue(MqttBroker.subscriptions.none { it.endsWith(" " + MqttPublisher.eventTopic("m102")) })
    }
}
