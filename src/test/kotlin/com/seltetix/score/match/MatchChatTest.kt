/*
 * Tests the match-detail chat end to end. detail() walks from consent through the guide and the
 * main screen to the LoL match list and opens m101's detail. chat() selects the Chat tab and waits
 * for its first messages. live() adds an MQTT publisher and waits until the app has subscribed to
 * m101's chat topic before running a test body. Before each test, the stored login and the event
 * bus's subscribers are cleared. After each test, the opened screens are torn down in reverse, the
 * app's MQTT client is ended and the toolbar event is reset, so process-wide state does not carry
 * over between tests.
 */
package com.seltetix.score.match

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailChattingFragment
import com.seltetix.score.main.biz.match.ui.MatchListFragment
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import com.seltetix.score.user.UserTestBase
import com.seltetix.score.user.func.info.MyBlockActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stub.backend.ChatEndpoints
import stub.backend.MqttPublisher
import com.google.gson.JsonParser
import com.seltetix.score.MqttBroker

/** The chat of a match's detail (Dragon Gate – Iron Owls, m101): reports, block types, gifts. */
class MatchChatTest : UserTestBase() {

    /** Screens of earlier tests stay subscribed to the process-wide event bus: start with an empty one, logged out. */
    @Before
    fun emptyEventBusAndLogOut() {
        // the stored user lives in a static: a login from an earlier test would still be there
        com.seltetix.score.startup.user.UserManager.getInstance().let { if (it.isLogin()) it.logout() }
        // Both of the bus's maps are cleared by reflection, so handlers left by screens of earlier
        // tests stop receiving the events this test causes.
        val bus = com.pellario.lib.binding.rxbus.RxBus.getDefault()
        for (name in listOf("subjectsByTag", "subjectsByClass")) {
            (bus.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(bus) as MutableMap<*, *>).clear()
        }
    }

    /** The app's MQTT client of any test is ended: left alive, it would knock the next test's client off. */
    @After
    fun closeScreens() {
        // Screens are torn down in reverse, so the ones opened last, such as the detail over the
        // main screen, go first. runCatching stops one failing teardown from skipping the rest.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Every test's client is ended here, whether or not the test used live().
        MqttBroker.closeAppClient()
        // Reset to 0 so the next test does not start with this test's toolbar action.
        GameManager.toolbarActionEvent().value = 0
    }

    /** The detail of Dragon Gate's LoL match, opened from its row of the match list. */
    private fun detail(): MatchDetailActivity {
        // agreeToTerms() with no argument launches the app itself, so this path assumes a first
        // start with consent still pending, unlike startToMain.
        val guide = follow(agreeToTerms(), FisrstGuideActivity::class.java)
        guide.findViewById<ViewPager>(R.id.vp_first_guide).currentItem = 3
        ShadowLooper.idleMainLooper()
        guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
            .single { it.visibility == View.VISIBLE }.performClick()
        settle()
        // The main screen is built by hand and added to opened, so closeScreens tears it down
        // after the test.
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(guide)).setup().also { opened.add(it) }.get()
        settle()
        // The game is switched to LoL before the match pager is read, and settle() then lets that
        // game's list load.
        GameManager.gameIdLiveData().value = Game.LOL.id
        settle()
        val pager = main.findViewById<ViewPager>(R.id.vp_fg_match)
        val list = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as MatchListFragment
        // The list is laid out on the 480 x 4000 screen so the RecyclerView binds its rows before
        // they are searched for the team's name.
        val rv = laidOut(list.requireView().findViewById<RecyclerView>(R.id.rv_fg_match_list))
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { shownTexts(it).contains("Dragon Gate") }.performClick()
        settle()
        return Robolectric.buildActivity(MatchDetailActivity::class.java, nextStarted(main)).setup().also { opened.add(it) }.get()
    }

    /** The detail's chat page, once its messages show. */
    private fun chat(d: MatchDetailActivity): MatchDetailChattingFragment {
        // The tab labels are polled because the Chat tab may not be there yet. Its index is then
        // looked up by label rather than fixed.
        waitFor { tabs(d).contains("Chat") }
        d.findViewById<TabLayout>(R.id.tab_match_detail).getTabAt(tabs(d).indexOf("Chat"))!!.select()
        val pager = d.findViewById<ViewPager>(R.id.vp_match_detail)
        val page = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as MatchDetailChattingFragment
        // "Go Dragon Gate!" is one of the messages the chat shows on opening, so seeing it marks
        // the page as loaded.
        waitFor { shownTexts(laidOut(page.requireView())).any { it.contains("Go Dragon Gate!") } }
        return page
    }

    private fun tabs(d: MatchDetailActivity): List<String> {
        val tabs = d.findViewById<TabLayout>(R.id.tab_match_detail)
        // Each tab's label comes from its custom view, with that view's shown texts joined into
        // one string.
        return (0 until tabs.tabCount).map { shownTexts(tabs.getTabAt(it)!!.customView!!).joinToString() }
    }

    /**
     * single() needs exactly one row showing the text, so a missing or repeated row fails the
     * test. The list is laid out first so its rows are bound.
     */
    private fun RecyclerView.row(text: String) = (0 until laidOut(this).childCount).map { getChildAt(it) }.single { shownTexts(it).contains(text) }

    /** Logs in as the one-click sign-in's user (Gamer01) through the app's login route. */
    private fun login(d: MatchDetailActivity) {
        // Returns at once when a user is logged in, so a second call does nothing.
        if (UserProviderClient.isLoggedIn()) return
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login_fake").navigation(d)
        // The cast makes this call resolve to the other login overload, the one taking an
        // Activity, instead of recursing into this method.
        login(d as Activity)
    }

    /** Picks [gift] on the gift pages, [count] from the count list, and sends it: the gift pages and the gold they showed. */
    private fun sendGift(chat: MatchDetailChattingFragment, gift: String, count: String): Pair<View, Int> {
        // The gift button opens the gift pages as a child fragment tagged chat_gift, which is
        // polled until its view exists.
        chat.requireView().findViewById<View>(R.id.iv_match_chat_gift).performClick()
        waitFor { chat.childFragmentManager.findFragmentByTag("chat_gift")?.view != null }
        val gifts = laidOut((chat.childFragmentManager.findFragmentByTag("chat_gift") as Fragment).requireView())
        // Only the first gift page, child 0 of the outer list, is searched, so the chosen gift
        // must be on that page.
        val page = gifts.findViewById<RecyclerView>(R.id.rcv_chat_gift).getChildAt(0).findViewById<RecyclerView>(R.id.rcv_chat_gift_page)
        page.row(gift).performClick()
        gifts.findViewById<View>(R.id.tv_gift_num).performClick()
        // The gift pages are laid out again after the count view is clicked so the count choices
        // are bound before one is picked.
        laidOut(gifts).findViewById<RecyclerView>(R.id.rcv_popupwindow).row(count).performClick()
        assertEquals(count, gifts.findViewById<TextView>(R.id.tv_gift_num).text.toString())
        // This is the gold shown before sending. The gift test expects it to drop by price times
        // count: at 2 per Flower, 10 Flowers take 20.
        val gold = gifts.findViewById<TextView>(R.id.tv_gift_gold).text.toString().toInt()
        gifts.findViewById<View>(R.id.iv_chat_gift_send).performClick()
        return gifts to gold
    }

    /** Reports OwlFan's message for a personal attack, from its sender's name. */
    private fun report(chat: MatchDetailChattingFragment) {
        val rows = chat.requireView().findViewById<RecyclerView>(R.id.rcv_match_chat)
        // The row is found by its whole line of sender name, separator and content. The span over
        // the first six characters covers the name "OwlFan".
        val owl = rows.row("OwlFan : Iron Owls will come back").findViewById<TextView>(R.id.tv_chat_msg)
        (owl.text as android.text.Spanned).getSpans(0, 6, android.text.style.ClickableSpan::class.java).single().onClick(owl)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // "Report"
        ShadowLooper.idleMainLooper()
        // After the looper runs, the reasons dialog is the latest one shown, and its list must
        // hold exactly these three reasons in this order.
        val reasons = laidOut(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_dialog))
        assertEquals(listOf("Advertising", "Flooding the chat", "Personal attack"), shownTexts(reasons))
        reasons.row("Personal attack").performClick()
    }

    /**
     * Parses a JSON literal into the object MqttPublisher.chat takes as a chat item.
     */
    private val item = { json: String -> JsonParser.parseString(json).asJsonObject }

    /** Runs [test] on the open chat of m101 while the backend publishes on its chat topic. */
    private fun live(test: (MatchDetailActivity, MatchDetailChattingFragment, MqttPublisher) -> Unit) {
        // start() returns the broker's URL and points the app at it before the detail opens, so
        // the app's client connects to this broker.
        val publisher = MqttPublisher(backend, MqttBroker.start())
        // Cleared so that a subscription from an earlier test cannot satisfy the wait below.
        MqttBroker.subscriptions.clear() // this test's own subscription is waited for
        try {
            val d = detail()
            val chat = chat(d)
            // Waits up to 150 tries, each idling the looper by one second and sleeping 20 ms, and
            // lists the subscriptions seen if it times out. Only the topic after the space is
            // matched, so any client id counts.
            waitFor(150, { "; subscriptions: ${MqttBroker.subscriptions}" }) { MqttBroker.subscriptions.any { it.endsWith(" " + MqttPublisher.chatTopic("m101")) } }
            test(d, chat, publisher)
        } finally {
            // The publisher is closed even when the test body fails.
            publisher.close()
        }
    }

    /** Caster's message [text] pushed, once shown: the items pushed before it have arrived too. */
    private fun pushAndWait(chat: MatchDetailChattingFragment, publisher: MqttPublisher, text: String) {
        // The id is built from the text, so each pushed message is a distinct item. The sender is
        // always the uid u7, named Caster.
        publisher.chat("m101", MqttPublisher.MATCH_CHAT, item("""{"id": "b-$text", "uid": "u7", "name": "Caster", "level": 3, "group_id": 0, "content": "$text"}"""))
        waitFor { shownTexts(laidOut(chat.requireView())).contains("Caster : $text") }
    }

    @Test
    fun itemsPublishedOnTheChatTopicArriveWhileTheChatIsOpenAndAHiddenKindStaysOut() {
        live { _, chat, publisher ->
            pushAndWait(chat, publisher, "Baron taken!")

            chat.requireView().findViewById<View>(R.id.iv_match_chat_block).performClick()
            // Gifts and system messages are hidden before the gift and welcome items are
            // published, so the welcome line should show while the gift line stays out.
            chat.requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_block).row("Gifts and system messages").performClick()
            publisher.chat("m101", MqttPublisher.MATCH_CHAT_GIFT, item("""{"uid": "u7", "name": "Caster", "gift": "Flower", "num": 3}"""))
            publisher.chat("m101", MqttPublisher.MATCH_CHAT_WELCOME, item("""{"uid": "u9", "name": "VipFan", "group_id": 3}"""))
            // The welcome item is published after the gift, so waiting for it gives the gift its
            // chance to arrive before its absence is checked.
            waitFor { shownTexts(laidOut(chat.requireView())).contains("VipFan") }
            assertFalse(shownTexts(chat.requireView()).any { it.contains("sent Flower") })
            // Drawing the welcome row into an off-screen bitmap runs its drawing code, so a
            // failure while drawing that row fails the test.
            chat.requireView().findViewById<RecyclerView>(R.id.rcv_match_chat).row("VipFan").draw(Canvas(Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888)))
        }
    }

    @Test
    fun theUsersOwnMessageShowsOnceAfterLoggingInFromTheChat() = live { d, chat, publisher ->
        chat.requireView().findViewById<View>(R.id.iv_match_chat_hot).performClick()
        // The first tap on a hot phrase while logged out leads to a login instead of a send. The
        // tap is repeated once the user is logged in.
        val hot = laidOut(chat.requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_hot))
        hot.row("What a play").performClick()
        login(d as Activity) // sending asked for a login
        hot.row("What a play").performClick()
        // Waiting for a later message gives the user's own message time to come back on the topic.
        // The count of one then checks that it does not show twice.
        pushAndWait(chat, publisher, "Dragon!") // after the user's own message came back on the topic
        assertEquals(1, shownTexts(laidOut(chat.requireView())).count { it == "Gamer01 : What a play" })
    }

    @Test
    fun reportingASenderHidesTheirMessagesAndListsThemOnTheBlockedUsersScreen() = live { d, chat, publisher ->
        report(chat)
        // The first report while logged out leads to a login, so the report is made again
        // afterwards.
        login(d as Activity) // a report needs a login
        report(chat)
        waitFor { shownTexts(laidOut(chat.requireView())).none { it.startsWith("OwlFan") } }
        // The backend must hold exactly one recorded report for reporter u1, keyed by the reported
        // uid u8 with the value 3.
        assertEquals(mapOf("u8" to 3), ChatEndpoints.reports("u1"))
        // A new message from u8 is published and then a later one is awaited, so it has had time
        // to arrive before its absence is checked.
        publisher.chat("m101", MqttPublisher.MATCH_CHAT, item("""{"id": "b2", "uid": "u8", "name": "OwlFan", "level": 2, "group_id": 0, "content": "Owls!"}"""))
        pushAndWait(chat, publisher, "Dragon!")
        assertFalse(shownTexts(laidOut(chat.requireView())).any { it.startsWith("OwlFan") })

        // Reopening the detail from its intent checks that the block outlasts the screen: the
        // first messages show again, but none from OwlFan.
        val again = chat(reopen(d))
        assertTrue(shownTexts(again.requireView()).contains("Gamer02 : Go Dragon Gate!"))
        assertFalse(shownTexts(again.requireView()).any { it.startsWith("OwlFan") })

        // the mine tab's blocked users list the sender
        row(tab("/user/main").requireView(), "Blocked users").performClick()
        val list = opened(MyBlockActivity::class.java).findViewById<RecyclerView>(R.id.rv_my_block)
        // Polls until the blocked users list shows exactly one entry, the reported sender.
        waitFor { shownTexts(laidOut(list)) == listOf("OwlFan") }
    }

    @Test
    fun sendingAGiftWithACountFromTheGiftPages() {
        val d = detail()
        val chat = chat(d)
        login(d)
        val (gifts, gold) = sendGift(chat, "Flower", "10")
        waitFor { shownTexts(laidOut(chat.requireView())).contains("Gamer01 sent Flower × 10") }
        val sent = ChatEndpoints.gifts("m101").last()
        // The last gift the backend received must carry g2, a count of 10 and the gold left after
        // 2 per Flower. For example, 500 shown before sending leaves 480.
        assertEquals(listOf("g2", "10", "${gold - 10 * 2}"), listOf("gift_id", "num", "gold").map { sent.get(it).asString })
        assertEquals("${gold - 10 * 2}", gifts.findViewById<TextView>(R.id.tv_gift_gold).text.toString()) // 10 × 2 gold taken
    }

    @Test
    fun aHiddenBlockTypeKeepsGiftLinesOutAndStaysHidden() {
        val d = detail()
        val chat = chat(d)
        login(d)
        chat.requireView().findViewById<View>(R.id.iv_match_chat_block).performClick()
        val types = chat.requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_block)
        // Blank texts are dropped before comparing, and the three block types must show in this
        // order.
        assertEquals(listOf("Gifts and system messages", "Welcome messages", "News"), shownTexts(laidOut(types)).filter { it.isNotEmpty() })
        sendGift(chat, "Cheer", "1")
        waitFor { shownTexts(laidOut(chat.requireView())).contains("Gamer01 sent Cheer × 1") }
        // Hiding gifts after one has been shown must also remove the gift line already in the chat
        // and set the hidden-type label.
        types.row("Gifts and system messages").performClick()
        val view = laidOut(chat.requireView())
        assertFalse(shownTexts(view).contains("Gamer01 sent Cheer × 1"))
        assertEquals("Hidden: Gifts and system messages", view.findViewById<TextView>(R.id.tv_match_chat_block_type).text.toString())

        // The hidden type must persist after reopening the detail. A new gift still reaches the
        // backend, the count rising by one, yet no gift line shows and the label stays visible.
        val again = chat(reopen(d))
        val sent = ChatEndpoints.gifts("m101").size
        sendGift(again, "Cheer", "1")
        waitFor { ChatEndpoints.gifts("m101").size == sent + 1 }
        // One more looper run lets the app finish handling the sent gift before the chat is
        // checked.
        ShadowLooper.idleMainLooper()
        assertFalse(shownTexts(laidOut(again.requireView())).any { it.contains(" sent Cheer") })
        assertEquals(View.VISIBLE, again.requireView().findViewById<View>(R.id.tv_match_chat_block_type).visibility)
    }
}
