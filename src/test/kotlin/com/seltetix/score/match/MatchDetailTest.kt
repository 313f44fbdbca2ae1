/*
 * Drives the app under Robolectric into a match's detail screen and checks its header, tab titles
 * and each tab's page against the backend's data. The path runs from the accepted terms through
 * the first-run guide and the main match list. detail() walks that path, open() builds each
 * started screen and records its controller in opened, and page() selects a tab by title and waits
 * for its page to show a given text. Before each test the event bus's subscription maps are
 * emptied. After it every recorded screen is destroyed newest first and the toolbar action is
 * reset to 0. Voting, paying and chatting need a login, which some tests take only when no earlier
 * test has left one.
 */
package com.seltetix.score.match

import android.app.Activity
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.dialog.PromptDialog
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.team.Game
import com.seltetix.emoji.EmojiSpan
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailChattingFragment
import com.seltetix.score.main.biz.match.ui.MatchListFragment
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import com.seltetix.score.main.view.MatchChartView
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.UserTestBase
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stub.backend.DetailEndpoints

/** A match's detail, opened from its row of the match list (data/match.json, data/detail.json). */
class MatchDetailTest : UserTestBase() {

    /** Screens of earlier tests stay subscribed to the process-wide event bus: start with an empty one. */
    @Before
    fun emptyEventBus() {
        // Reaches the bus's two private maps by field name: if either field is renamed,
        // getDeclaredField throws and every test of the class fails before it starts.
        val bus = RxBus.getDefault()
        for (name in listOf("subjectsByTag", "subjectsByClass")) {
            (bus.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(bus) as MutableMap<*, *>).clear()
        }
    }

    @After
    fun closeScreens() {
        // Newest first, as a back stack would close; runCatching lets the remaining screens still
        // be destroyed when one teardown throws.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Puts the shared toolbar action back to 0 so the next test's screens do not start from
        // this test's last action.
        GameManager.toolbarActionEvent().value = 0
    }

    /** As follow(), keeping the screen to close it after the test. */
    private fun <T : Activity> open(from: Activity, expected: Class<T>): T {
        // Lets pending work run first, since the click that starts the next screen may only queue
        // its start.
        settle()
        val next = nextStarted(from)
        // Fails with both class names when a different screen was started than the caller expects.
        assertEquals(expected.name, next.component!!.className)
        // setup() takes the screen through create, start and resume with the started intent, so
        // its extras reach it as in the app; the controller is kept for closeScreens.
        return Robolectric.buildActivity(expected, next).setup().also { opened.add(it) }.get()
    }

    /** The detail of the match of [team]'s row in [game]'s list of today. */
    private fun detail(game: Game, team: String): MatchDetailActivity {
        val guide = follow(agreeToTerms(), FisrstGuideActivity::class.java)
        // Jumps the guide straight to its page at index 3 instead of swiping, then idles the
        // looper so the pager's change is applied.
        guide.findViewById<ViewPager>(R.id.vp_first_guide).currentItem = 3
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one guide page has its start button visible, so a layout
        // that shows it on two pages or on none is caught here.
        guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
            .single { it.visibility == View.VISIBLE }.performClick()
        val main = open(guide, MainActivity::class.java)
        settle()
        // Switching the shared game id makes the list reload for that game; settle() lets the
        // reload finish before the rows are read.
        GameManager.gameIdLiveData().value = game.id
        settle()
        val pager = main.findViewById<ViewPager>(R.id.vp_fg_match)
        val list = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as MatchListFragment
        // Only laid-out rows exist as children, so the list is laid out before its rows are
        // searched; first() throws when no row shows the team.
        val rv = laidOut(list.requireView().findViewById<RecyclerView>(R.id.rv_fg_match_list))
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { shownTexts(it).contains(team) }.performClick()
        // The detail screen builds its tabs only after its data arrives, so waiting for a first
        // tab keeps callers from reading an empty tab bar.
        return open(main, MatchDetailActivity::class.java).also { waitFor { tabs(it).isNotEmpty() } }
    }

    private fun tabs(d: MatchDetailActivity): List<String> {
        val tabs = d.findViewById<TabLayout>(R.id.tab_match_detail)
        // A tab's title is its custom view's texts joined with ", ", so a tab with one text gives
        // that text as it stands; a tab without a custom view fails on !!.
        return (0 until tabs.tabCount).map { shownTexts(tabs.getTabAt(it)!!.customView!!).joinToString() }
    }

    /** Selects the tab titled [title] and gives its page once it shows [shown]. */
    private fun page(d: MatchDetailActivity, title: String, shown: String): View {
        // An unknown title gives index -1, getTabAt returns null and !! fails right here rather
        // than on a wrong page.
        d.findViewById<TabLayout>(R.id.tab_match_detail).getTabAt(tabs(d).indexOf(title))!!.select()
        val pager = d.findViewById<ViewPager>(R.id.vp_match_detail)
        // Read again on each call, since the pager's current page changes with the selection and
        // its view may not exist at the first look.
        val page = { ((pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as Fragment).requireView() }
        waitFor { shownTexts(laidOut(page())).any { it.contains(shown) } }
        return page()
    }

    @Test
    fun headerAndTabsOfALolMatch() {
        val d = detail(Game.LOL, "Dragon Gate")
        assertEquals("m101", d.match_id)
        assertEquals("Spring Split 2024", d.findViewById<TextView>(R.id.tv_match_name).text.toString())
        assertTrue(d.findViewById<TextView>(R.id.tv_match_time_top).text.endsWith(" BO3"))
        assertEquals("Dragon Gate", d.findViewById<TextView>(R.id.tv_match_left).text.toString())
        assertEquals("Iron Owls", d.findViewById<TextView>(R.id.tv_match_right).text.toString())
        assertEquals("1 : 0", d.findViewById<TextView>(R.id.tv_match_score).text.toString())
        assertEquals("Live, game 1", d.findViewById<TextView>(R.id.tv_match_state).text.toString())
        // The seven titles of a LOL match in their order; the CSGO test below expects a different
        // set.
        assertEquals(listOf("Live", "Chat", "Odds", "Data", "Squad", "Players", "News"), tabs(d))
        assertEquals(3, d.findViewById<ViewPager>(R.id.vp_match_detail).currentItem) // the data tab first
        screenshot(d, "target/match-detail.png")
    }

    @Test
    fun dataTabShowsHeadToHeadRecentAndThisTournamentsRecords() {
        val d = detail(Game.LOL, "Dragon Gate")
        // Waiting for a team name only proves the page has bound its data, not that every section
        // has loaded, hence the further waits below.
        val data = page(d, "Data", "Dragon Gate")
        // the match has started: the vote's results, no voting
        waitFor { shownTexts(laidOut(data)).containsAll(listOf("Dragon Gate:12", "Iron Owls:9", "57%", "42%")) }
        // Checked once the results show, whose shares are 12 and 9 of 21 votes with the fraction
        // dropped (57.1 to 57, 42.9 to 42), so they need not add up to 100.
        assertFalse(shownTexts(data).contains("Vote to see the results"))
        // head to head: Dragon Gate won one of their two matches against Iron Owls
        waitFor { shownTexts(laidOut(data)).contains("1W 1L , 50% win rate") }
        data.findViewById<TabLayout>(R.id.tab_match_data).getTabAt(1)!!.select() // recent
        // Both are recent matches here; the tournament toggle below must drop Blue Harbor's and
        // keep Red Comets'.
        waitFor { shownTexts(laidOut(data)).contains("Blue Harbor") }
        assertTrue(shownTexts(data).contains("Red Comets"))

        // Narrows the recent list to matches of this match's tournament; the wait below ends once
        // that filter is applied.
        data.findViewById<View>(R.id.tv_match_data_recorder_current_league).performClick()
        waitFor { !shownTexts(laidOut(data)).contains("Blue Harbor") } // that match was in another tournament
        assertTrue(shownTexts(data).contains("Red Comets"))
    }

    @Test
    fun aVoteBeforeTheStartAsksForALoginIsCountedOnceAndShowsTheResults() {
        // Starts logged out, whatever earlier tests left, so the first vote has to ask for a
        // login.
        UserManager.getInstance().let { if (it.isLogin()) it.logout() }
        val d = detail(Game.LOL, "Red Comets") // not started yet: the vote is open
        val data = page(d, "Data", "Vote to see the results")
        val vote = data.findViewById<ViewGroup>(R.id.vote_match_data)
        // The buttons in view order, which the clicks below rely on: index 0 is Red Comets.
        assertEquals(listOf("Red Comets", "Draw", "Blue Harbor"), shownTexts(vote))
        vote.getChildAt(0).also { assertTrue(it.isShown) }.performClick() // Red Comets
        login(d) // the vote asked for a login first, and the tab has it open again
        // After the login the tab shows the open vote again, and a click only counts once the
        // button is enabled again.
        waitFor { vote.getChildAt(0).isEnabled && shownTexts(laidOut(data)).contains("Vote to see the results") }
        vote.getChildAt(0).performClick()
        waitFor { shownTexts(laidOut(data)).contains("Red Comets:5") }
        // The counts 5, 1 and 6 make 12 votes, shown with the fraction dropped: 41.7 to 41%, 8.3
        // to 8%, and 50%.
        assertTrue(shownTexts(data).containsAll(listOf("41%", "8%", "50%", "Red Comets:5", "D:1", "Blue Harbor:6")))

        // A newly built detail screen reads the vote back from the backend rather than from this
        // screen's state.
        val again = reopen(d)
        waitFor { tabs(again).isNotEmpty() }
        val results = page(again, "Data", "Red Comets:5") // the backend counted the vote, once
        // The first button stays disabled for a match this user already voted on.
        assertFalse(results.findViewById<ViewGroup>(R.id.vote_match_data).getChildAt(0).isEnabled)
    }

    @Test
    fun oddsTabShowsTheCompaniesAndACompanysChanges() {
        val d = detail(Game.LOL, "Dragon Gate")
        // Waits on one company's name, since the companies' rows arrive with the page's data.
        val odds = page(d, "Odds", "Bet North")
        val rows = shownTexts(odds)
        // The page's texts are the failure message, so a miss shows what was on screen.
        assertTrue(rows.joinToString(), rows.containsAll(listOf("Winner", "Kills handicap", "Odds House", "1.80", "1.85", "-4.5")))
        val list = odds.findViewById<RecyclerView>(R.id.rcv_odds)
        (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).contains("Bet North") }.performClick()
        // Tapping a company swaps the companies' list for that company's changes, titled by
        // company and market.
        waitFor { shownTexts(laidOut(odds)).contains("Bet North · Winner") }
        assertEquals(View.GONE, list.visibility)
        assertTrue(shownTexts(odds).containsAll(listOf("1:0", "0:0", "1.95", "2.00")))
        // newest first: a rate is red where it rose from the older row below it, green where it fell
        val detail = laidOut(odds.findViewById<RecyclerView>(R.id.rcv_odds_detail))
        // Finds the one rate text among both data columns of the laid-out rows; single() fails if
        // a rate is missing or shown twice.
        val colour = { rate: String -> (0 until detail.childCount).map { detail.getChildAt(it) }
            .flatMap { row -> listOf(R.id.tv_odds_detail_left_data, R.id.tv_odds_detail_right_data).mapNotNull { row.findViewById<TextView>(it) } }
            .single { it.text.toString() == rate }.currentTextColor }
        // getColor turns the colour resources into the ints that currentTextColor gives. 1.85 red
        // and 1.95 green, against 1.80 and 2.00 in the primary colour, fit a newer row whose left
        // rate rose from 1.80 and right rate fell from 2.00, while the oldest row has nothing
        // below to compare with.
        assertEquals(listOf(R.color.odd_red, R.color.odd_green, R.color.textColorPrimary, R.color.textColorPrimary).map(odds.context::getColor),
            listOf("1.85", "1.95", "1.80", "2.00").map(colour))
    }

    @Test
    fun csgoMatchHasPlayersAndMapsTabs() {
        val d = detail(Game.CSGO, "Iron Owls")
        // A CSGO match has no Chat, Squad or News tab but adds Maps.
        assertEquals(listOf("Live", "Odds", "Data", "Players", "Maps"), tabs(d))
        assertEquals("VS", d.findViewById<TextView>(R.id.tv_match_score).text.toString())
        // A player row packs the whole line into one text, double spaces included, so the spacing
        // must match exactly.
        assertTrue(shownTexts(page(d, "Players", "owl_aim")).contains("owl_aim (Iron Owls)  21/14  ADR 88.4"))
        assertTrue(shownTexts(page(d, "Maps", "Mirage")).containsAll(listOf("Storm Kings", "0 : 0")))
    }

    @Test
    fun squadTabShowsTheHeroesAndTheLineChart() {
        val d = detail(Game.LOL, "Dragon Gate")
        val squad = page(d, "Squad", "Lee Sin")
        val rows = shownTexts(squad)
        // The squad page's texts are the failure message.
        assertTrue(rows.joinToString(), rows.containsAll(listOf("Blue side", "Red side", "Ahri", "Jinx", "12/20", "60%", "3/5")))
        val chart = squad.findViewById<MatchChartView>(R.id.chartview_squad_line)
        waitFor { chart.drawableList.size == 4 } // the origin, then the three picks' heroes
        // Each label is a team name, a dash and a share with one decimal place.
        assertEquals("Dragon Gate-58.0%", squad.findViewById<TextView>(R.id.tv_squad_chart_line_up_name).text.toString())
        assertEquals("Iron Owls-42.0%", squad.findViewById<TextView>(R.id.tv_squad_chart_line_bottom_name).text.toString())
    }

    @Test
    fun aLineTabWhereTheRightTeamLeadsShowsItsShareBelow() {
        val squad = page(detail(Game.LOL, "Dragon Gate"), "Squad", "Lee Sin")
        squad.findViewById<TabLayout>(R.id.tab_squad_chart_line).getTabAt(4)!!.select() // first to 10 kills
        // Idles the main looper so the work of the tab selection has run before the labels are
        // read.
        ShadowLooper.idleMainLooper()
        // On this tab Iron Owls lead 53 to 47, and their label is still the bottom one, with
        // Dragon Gate's above.
        assertEquals("Iron Owls-53.0%", squad.findViewById<TextView>(R.id.tv_squad_chart_line_bottom_name).text.toString())
        assertEquals("Dragon Gate-47.0%", squad.findViewById<TextView>(R.id.tv_squad_chart_line_up_name).text.toString())
        // This tab's rows: 10 of 20 shows as 50%, and 0 of 4 as 0%.
        assertTrue(shownTexts(laidOut(squad)).containsAll(listOf("First to 10 kills", "10/20", "50%", "0/4", "0%")))
    }

    @Test
    fun playersTabShowsEachSidesPlayerOfAPosition() {
        val players = page(detail(Game.LOL, "Dragon Gate"), "Players", "Gate Top")
        waitFor { shownTexts(laidOut(players)).contains("KDA") } // the stats rows come a moment later
        val rows = shownTexts(players)
        // Both sides' players of the top position with their stats, read as plain texts.
        assertTrue(rows.joinToString(), rows.containsAll(listOf("Top", "Gate Top", "Owl Top", "63%", "38%", "4.2", "3.1/2.4/6.9", "6/2", "3/5")))
        assertFalse(rows.contains("Gate Jungle")) // the jungle's page
    }

    @Test
    fun dota2SquadHasRadiantAndDireAndASeventhBarAndItsPlayersReadDotasStats() {
        val d = detail(Game.DOTA2, "North Wolves")
        val squad = page(d, "Squad", "Invoker")
        assertTrue(shownTexts(squad).containsAll(listOf("Radiant", "Dire", "Push", "Pudge")))
        // This seventh bar is checked only for the Dota 2 squad.
        assertEquals(View.VISIBLE, squad.findViewById<View>(R.id.view_squad_horizontal_7).visibility)
        assertEquals("Dragon Gate-52.0%", squad.findViewById<TextView>(R.id.tv_squad_chart_line_bottom_name).text.toString())
        val players = page(d, "Players", "Wolf Carry")
        // As in the LOL test, the stats rows arrive after the players; GPM marks them.
        waitFor { shownTexts(laidOut(players)).contains("GPM") }
        assertTrue(shownTexts(players).joinToString(), shownTexts(players).containsAll(listOf("Pos 1", "Gate Carry", "14", "70%", "45%", "6.2/4.0/9.4", "712.0")))
    }

    @Test
    fun newsOpenOnlyOncePaidWithGoldAlsoWhenTheMatchIsOpenedAgain() {
        val d = detail(Game.LOL, "Dragon Gate")
        val news = page(d, "News", "Open with 10 gold")
        // Before any payment the news list is hidden.
        assertEquals(View.GONE, news.findViewById<View>(R.id.rcv_match_vip_info).visibility)

        ARouter.getInstance().build("/user/login_fake").navigation(d)
        login(d)
        settle()
        assertEquals(0, news.findViewById<RecyclerView>(R.id.rcv_match_vip_info).adapter!!.itemCount) // not paid: no news given
        news.findViewById<View>(R.id.tv_match_vip_info_gold_open).performClick()
        ShadowLooper.idleMainLooper()
        // Confirms the last prompt dialog shown, the one for the gold payment; !! fails if it has
        // no positive button.
        ShadowDialog.getShownDialogs().filterIsInstance<PromptDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        waitFor { news.findViewById<View>(R.id.rcv_match_vip_info).visibility == View.VISIBLE }
        assertEquals(View.GONE, news.findViewById<View>(R.id.nsv_match_vip_info_not_vip).visibility)
        assertEquals(120 - 10, UserProviderClient.getUserGold()) // the user's gold in data/user.json
        // The paid news rows arrive after the list turns visible, hence another wait.
        waitFor { shownTexts(laidOut(news)).containsAll(listOf("Dragon Gate", "Won their last three matches", "Neutral")) }

        // A new detail screen of the same match shows the news list with no second payment.
        val again = reopen(d)
        waitFor { tabs(again).isNotEmpty() }
        assertEquals(View.VISIBLE, page(again, "News", "Won their last three matches").findViewById<View>(R.id.rcv_match_vip_info).visibility)
    }

    /** Types [text] into the chat's edit popup and sends it from the keyboard. */
    private fun sendInChat(d: MatchDetailActivity, chat: View, text: String) {
        // Tapping the input opens the edit popup as a child fragment of the chat page, tagged
        // "chat_edit"; idling lets that fragment transaction run.
        chat.findViewById<View>(R.id.tv_match_chat_input).performClick()
        ShadowLooper.idleMainLooper()
        val pager = d.findViewById<ViewPager>(R.id.vp_match_detail)
        val page = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as Fragment
        val edit = (page.childFragmentManager.findFragmentByTag("chat_edit") as Fragment).requireView()
        // onEditorAction with IME_ACTION_SEND runs the field's editor-action listener as the
        // keyboard's send key would.
        edit.findViewById<EditText>(R.id.et_edit_chatting_room).apply { setText(text) }.onEditorAction(EditorInfo.IME_ACTION_SEND)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun chatShowsTheMatchsMessages() {
        val d = detail(Game.LOL, "Dragon Gate")
        val chat = shownTexts(page(d, "Chat", "Go Dragon Gate!"))
        // The chat's texts are the failure message; each row reads as sender, " : " and content.
        assertTrue(chat.joinToString(), chat.containsAll(listOf("Gamer02 : Go Dragon Gate!", "OwlFan : Iron Owls will come back")))
    }

    @Test
    fun sendingAMessageNeedsLoginAndAnEmptyOneIsNotSent() {
        val d = detail(Game.LOL, "Dragon Gate")
        val chat = page(d, "Chat", "Go Dragon Gate!")
        // A blank text is not sent, and unlike the next message it does not ask for a login.
        sendInChat(d, chat, "   ")
        sendInChat(d, chat, "Nice game")
        login(d) // the first real message asked for a login
        // Nothing reached the backend before the login, not even the message that asked for it.
        assertTrue(DetailEndpoints.sent("m101").isEmpty())

        sendInChat(d, chat, "Nice game")
        waitFor { shownTexts(laidOut(chat)).any { it.endsWith(" : Nice game") } }
        // single() also shows that the blank text and the message typed before the login were
        // never sent.
        assertEquals("Nice game", DetailEndpoints.sent("m101").single().get("content").asString)
    }

    @Test
    fun emojiPickedFromTheEmojiPageIsSentAndShownAsEmoji() {
        val d = detail(Game.LOL, "Dragon Gate")
        val chat = page(d, "Chat", "Go Dragon Gate!")
        chat.findViewById<View>(R.id.iv_match_chat_emoji).performClick()
        // The emoji pager's first child is its first page, itself a list of emoji keys ending in
        // the delete key.
        val page = laidOut(chat.findViewById<RecyclerView>(R.id.rcv_chat_smoji)).getChildAt(0) as RecyclerView
        laidOut(page).getChildAt(0).performClick() // the first emoji, [smile]
        laidOut(page).getChildAt(1).performClick() // [laugh]
        laidOut(page).getChildAt(page.childCount - 1).performClick() // the delete key takes [laugh] away
        val input = chat.findViewById<TextView>(R.id.tv_match_chat_input)
        // The input holds the emoji's code text, not a picture.
        assertEquals("[smile]", input.text.toString())
        if (!UserProviderClient.isLoggedIn()) { // (an earlier test of this class may have logged in)
            // Sending while logged out asks for a login instead of sending.
            chat.findViewById<View>(R.id.tv_match_chat_send).performClick()
            login(d)
        }
        chat.findViewById<View>(R.id.tv_match_chat_send).performClick()
        waitFor { shownTexts(laidOut(chat)).any { it.endsWith(" : [smile]") } }
        // last(), because an earlier test may already have sent messages for m101.
        assertEquals("[smile]", DetailEndpoints.sent("m101").last().get("content").asString)
        val rows = chat.findViewById<RecyclerView>(R.id.rcv_match_chat)
        // The newest row ending in the code, since earlier tests may have sent the same emoji.
        val row = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_chat_msg) }.last { it?.text?.endsWith("[smile]") == true }
        // Exactly one EmojiSpan over the row's text: the code is drawn as an emoji.
        assertEquals(1, (row.text as Spanned).getSpans(0, row.text.length, EmojiSpan::class.java).size)
        // The input is emptied once the message is sent.
        assertEquals("", input.text.toString())
    }

    @Test
    fun blockingASenderTakesTheirMessagesOutAndKeepsThemOut() {
        val d = detail(Game.LOL, "Dragon Gate")
        val chat = page(d, "Chat", "Iron Owls will come back")
        val rows = chat.findViewById<RecyclerView>(R.id.rcv_match_chat)
        // single() fails if OwlFan has no message on screen or more than one.
        val owl = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_chat_msg) }.single { it?.text?.startsWith("OwlFan") == true }
        (owl.text as Spanned).getSpans(0, 6, ClickableSpan::class.java).single().onClick(owl)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0) // "Block this user"
        // Lets the block picked from the dialog take effect before the rows are read.
        ShadowLooper.idleMainLooper()
        // OwlFan's message leaves the list at once, without a reload.
        assertFalse(shownTexts(laidOut(chat)).any { it.startsWith("OwlFan") })
        // A fresh fetch from the backend brings the other messages back while the block still
        // keeps OwlFan's out.
        val pager = d.findViewById<ViewPager>(R.id.vp_match_detail)
        ((pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as MatchDetailChattingFragment).fetchMessages()
        waitFor { shownTexts(laidOut(chat)).any { it.contains("Go Dragon Gate!") } }
        assertFalse(shownTexts(laidOut(chat)).any { it.startsWith("OwlFan") })
    }

    @Test
    fun aHotPhraseFromTheHotPanelIsSentAndThePanelCloses() {
        val d = detail(Game.LOL, "Dragon Gate")
        val chat = page(d, "Chat", "Go Dragon Gate!")
        chat.findViewById<View>(R.id.iv_match_chat_hot).performClick()
        val panel = chat.findViewById<View>(R.id.fl_match_chat_panel)
        val hot = laidOut(panel.findViewById<RecyclerView>(R.id.rcv_match_chatting_hot))
        // Looked up again on each call, since a click can rebind the panel's rows.
        val phrase = { (0 until hot.childCount).map { hot.getChildAt(it) }.single { shownTexts(it).contains("What a play") } }
        if (!UserProviderClient.isLoggedIn()) { // (an earlier test of this class may have logged in)
            phrase().performClick()
            login(d)
        }
        phrase().performClick()
        // The panel closes on the tap itself, before the message shows in the chat.
        assertEquals(View.GONE, panel.visibility)
        waitFor { shownTexts(laidOut(chat)).any { it.endsWith(" : What a play") } }
        assertEquals("What a play", DetailEndpoints.sent("m101").last().get("content").asString)
    }
}
