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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stub.backend.MqttPublisher
import java.util.concurrent.TimeUnit

/** The live tab of a match's detail (data/detail.json's live), and its new events over MQTT. */
class MatchLiveTest : AppTestBase() {

    private val opened = mutableListOf<ActivityController<out Activity>>()
    private lateinit var publisher: MqttPublisher

    @Before
    fun startBroker() {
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
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains(team) }.performClick()
        val d = open(main, MatchDetailActivity::class.java)
        val tabs = d.findViewById<TabLayout>(R.id.tab_match_detail)
        waitFor { tabs.tabCount > 0 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { texts(it.customView!!).contains("Live") }.select()
        val details = d.findViewById<ViewPager>(R.id.vp_match_detail)
        val page = ((details.adapter as FragmentStatePagerAdapter).getItem(details.currentItem) as Fragment).requireView()
        waitFor { texts(laidOut(page)).isNotEmpty() }
        return page
    }

    private fun <T : View> laidOut(v: T): T {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 480, 4000)
        return v
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(150) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        error("timed out; subscriptions: ${MqttBroker.subscriptions}")
    }

    private fun events(page: View) = page.findViewById<RecyclerView>(R.id.rcv_match_detail_list)

    @Test
    fun anEventPublishedForALiveLolMatchArrivesInItsList() {
        val page = livePage(Game.LOL, "Dragon Gate")
        assertTrue(events(page).adapter is MatchLiveEventAdapter)
        assertEquals(listOf("Game started", "03:12", "12:40"), texts(events(page)))
        // first blood went to the blue side (left), with its badge
        val first = events(page).getChildAt(1)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.group_event_left).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.group_event_right).visibility)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_event_left_extra).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.rcv_match_live_csgo_mvp).visibility)

        waitFor { MqttBroker.subscriptions.any { it.endsWith(" " + MqttPublisher.eventTopic("m101")) } }
        publisher.liveEvent("m101", JsonParser.parseString("""{"type": 1, "event": {"time": 905, "side": 0, "type": 4}}""").asJsonObject)
        waitFor { texts(laidOut(page)).contains("15:05") }
        val tower = events(page).getChildAt(3)
        assertEquals(View.VISIBLE, tower.findViewById<View>(R.id.group_event_right).visibility)
        assertEquals(View.GONE, tower.findViewById<View>(R.id.group_event_left).visibility)
    }

    @Test
    fun csgoLiveTabShowsTheTextLiveTheRoundsAndTheBestPlayers() {
        val page = livePage(Game.CSGO, "Iron Owls")
        val rows = texts(events(page))
        assertTrue(rows.joinToString(), rows.containsAll(listOf("Match started", "owl_aim joined the game", "kingpin",
            "planted the bomb(", "4", "5", "CT", "wins  Round over", "1", "0", "Bomb defused")))
        assertTrue(rows.joinToString(), rows.containsAll(listOf("owl_aim", "kingpin")))
        val best = page.findViewById<RecyclerView>(R.id.rcv_match_live_csgo_mvp)
        assertTrue(best.adapter is MatchLiveCsgoMvpAdapter)
        assertEquals(listOf("Most kills", "owl_aim", "21", "Best rating", "kingpin", "1.34"), texts(best))
        // round 1 went to CT by a defuse
        assertEquals(listOf("1"), texts(page.findViewById(R.id.ll_match_live_csgo_rounds)))
    }

    @Test
    fun aMatchNotLiveWithoutEventsShowsTheEmptyTextAndSubscribesNoEvents() {
        val page = livePage(Game.LOL, "Red Comets")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_match_detail_list_empty).visibility)
        assertEquals(0, events(page).adapter!!.itemCount)
        assertTrue(MqttBroker.subscriptions.none { it.endsWith(" " + MqttPublisher.eventTopic("m102")) })
    }
}
