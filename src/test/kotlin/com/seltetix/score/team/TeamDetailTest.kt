/*
 * Walks through a team's detail screen, opened from the first row of the Game.LOL ranking or, for
 * Game.CSGO, through an ARouter route that passes the team as a parcel. The tests cover the info
 * tab's rows, honours and in/out transfers, and the matches tab's played and upcoming lists. They
 * also cover the data tab's radar, stats rows, hero and map lists under each filter, the honours
 * page with its paging and picture sharing, and following, which needs login and asks for
 * confirmation before unfollowing. Steps that load or redraw are followed by run() before their
 * result is read.
 */
package com.seltetix.score.team

import android.content.DialogInterface
import android.content.Intent
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.common.base.vm.TeamResponse
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.pellario.lib.dialog.PromptDialog
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.R
import com.seltetix.score.team.func.detail.TeamDetailActivity
import com.seltetix.score.team.func.detail.data.TeamDataFragment
import com.seltetix.score.team.func.honor.TeamHonorActivity
import com.seltetix.score.team.widget.RadarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.seltetix.score.team.widget.TextSelectLayout
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A team's detail, opened from the ranking. */
class TeamDetailTest : TeamTestBase() {

    private fun openT1(): TeamDetailActivity {
        val rank = openRanking(Game.LOL)
        val rows = rank.findViewById<RecyclerView>(R.id.rlv_team_list)
        // The result of texts is dropped; the call comes before the click, which needs a view
        // holder for row 0.
        rows.texts(R.id.tv_team_rank_name)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return follow(rank, TeamDetailActivity::class.java).also { run() }
    }

    private fun tabs(detail: TeamDetailActivity): List<String> {
        val tabs = detail.findViewById<TabLayout>(R.id.tab_team_detail)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun headerAndInfoTab() {
        val detail = openT1()
        assertEquals("T1", detail.title.toString())
        assertEquals(listOf("Info", "Matches", "Data"), tabs(detail))
        val info = detail.findViewById<RecyclerView>(R.id.rlv_team_detail_info).texts(R.id.tv_item_team_info_content)
        // These are content values only, read top to bottom; the keys of the rows are not checked.
        assertEquals(listOf("T1 Esports", "Korea", "22.4 (avg)", "$ 8,500,000"), info)
        // honours, newest first under their title; transfers in first
        assertEquals(listOf("LoL Worlds 2024", "LoL MSI 2024", "LoL Worlds 2023"),
            detail.findViewById<RecyclerView>(R.id.rlv_team_detail_honor).texts(R.id.tv_item_honor_name))
        val transfers = detail.findViewById<RecyclerView>(R.id.rlv_team_detail_transfer)
        assertEquals(listOf("Oner"), transfers.texts(R.id.iv_item_team_transfer_player_name))
        // the switch shows the transfers out
        transfers.getChildAt(0).performClick()
        run()
        assertEquals(listOf("Zeus"), transfers.texts(R.id.iv_item_team_transfer_player_name))
        // Writes a picture of the screen to target/team-detail.png for checking by eye; nothing is
        // asserted on it.
        screenshot(detail, "target/team-detail.png")
    }

    @Test
    fun matchesTabRecentWithGamesThenToCome() {
        val detail = openT1()
        detail.findViewById<TabLayout>(R.id.tab_team_detail).getTabAt(1)!!.select()
        run()
        // The list is looked up again on each call, because it lives in child fragments and the
        // radio buttons change which one is visible. single throws unless exactly one visible
        // fragment holds the list.
        fun list() = detail.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .single { it.isVisible && it.view?.findViewById<View>(R.id.rlv_refresh_list_common) != null }
            .requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common)
        // played: newest first, each under its day and tournament, with the score
        assertEquals(listOf("LoL MSI 2025", "LoL Worlds 2025"), list().texts(R.id.tv_title_match_name))
        assertEquals(listOf("2 - 3", "3 - 1"), list().texts(R.id.tv_team_match_center))
        // a played match opens into its games
        list().findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        run()
        assertEquals(listOf("1 - 0"), list().texts(R.id.tv_team_match_sub_score))

        detail.findViewById<View>(R.id.rbtn_match_tab_future_result).performClick()
        run()
        // An upcoming match has no score, so its centre shows VS.
        assertEquals(listOf("VS"), list().texts(R.id.tv_team_match_center))
    }

    /** The data tab of a team's detail, once shown. */
    private fun dataTab(detail: TeamDetailActivity): View {
        detail.findViewById<TabLayout>(R.id.tab_team_detail).getTabAt(2)!!.select()
        run()
        // The data fragment is a direct child of the activity's fragment manager, unlike the
        // matches lists; single fails if it is missing or appears twice.
        return detail.supportFragmentManager.fragments.filterIsInstance<TeamDataFragment>().single().requireView()
    }

    @Test
    fun dataTabShowsStatsRowsRadarAndHeroes() {
        val data = dataTab(openT1())
        // the radar: six axes, the team's value against the average
        @Suppress("UNCHECKED_CAST")
        val radar = RadarView::class.java.getDeclaredField("dataList").apply { isAccessible = true }
            .get(data.findViewById(R.id.radar_team_detail_data)) as List<RadarView.RadarData>
        assertEquals(listOf("Win rate", "First blood rate", "First tower rate", "Avg. game time", "First to 10 kills", "First to 5 kills"), radar.map { it.label })
        // Each pair is a value against the average: win rate 75.0 against 50.0, and average game
        // time 1850.0 against 1900.0.
        assertEquals(listOf(75.0 to 50.0, 1850.0 to 1900.0), listOf(radar[0], radar[3]).map { it.value to it.avgValue })
        // the rows of the last rounds: no BO rows in that mode
        val stats = data.findViewById<RecyclerView>(R.id.rlv_team_detail_data_stats)
        // The rate is the left count over both counts: 15 / (15 + 5) = 0.75, shown as 75.0%.
        assertEquals(listOf("15/5", "75.0%"), stats.texts(R.id.tv_item_team_data_value).take(2))
        // This mode has 20 rows; the tournament below shows 24, and its BO rows make up the four
        // extra.
        assertEquals(20, stats.adapter!!.itemCount)
        assertEquals(listOf("Azir", "Ahri"), data.findViewById<RecyclerView>(R.id.rlv_team_detail_data_hero_title).texts(R.id.tv_item_data_name))
        assertEquals(listOf("75.0%", "60.0%"), data.findViewById<RecyclerView>(R.id.rlv_team_detail_data_hero).texts(R.id.tv_lol_dota_hero_win))
    }

    @Test
    fun dataTabFilterPicksRoundsOrTournament() {
        val data = dataTab(openT1())
        val filter = data.findViewById<TextSelectLayout>(R.id.tsl_team_detail_data_filter)
        val stats = data.findViewById<RecyclerView>(R.id.rlv_team_detail_data_stats)
        fun values() = stats.texts(R.id.tv_item_team_data_value).take(2)
        // the entry opens the round counts; the last 20 rounds
        assertTrue(filter.isShown)
        // Child 1 is the context part. The click opens a list popup, and item 1 of its list picks
        // the last 20 rounds.
        filter.getChildAt(1).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!.performItemClick(null, 1, 1)
        run()
        assertEquals("Last 20", filter.contextText)
        // The same rule as above applies: 29 / (29 + 12) = 0.7073, rounded to 70.7%.
        assertEquals(listOf("29/12", "70.7%"), values())
        // the label switches to the tournaments the team played: the first one's stats, with its BO rows
        filter.getChildAt(0).performClick()
        run()
        assertEquals("Tournament" to "LoL Worlds 2025", filter.labelText to filter.contextText)
        // 11 / (11 + 3) = 0.7857, shown as 78.6%.
        assertEquals(listOf("11/3", "78.6%"), values())
        assertEquals(24, stats.adapter!!.itemCount)
        assertEquals(listOf("Azir"), data.findViewById<RecyclerView>(R.id.rlv_team_detail_data_hero_title).texts(R.id.tv_item_data_name))
    }

    @Test
    fun csgoDataTabShowsMapsThatOpen() {
        val app = startApp()
        ARouter.getInstance().build("/team/detail").withInt("args_extra_type", Game.CSGO.id)
            .withParcelable("args_extra_value", TeamResponse("team-2", "", "Natus Vincere")).navigation(app)
        val data = dataTab(follow(app, TeamDetailActivity::class.java).also { run() })
        // The stats for Game.CSGO start with map rows, and its hero list stays empty while the map
        // list fills.
        assertEquals(listOf("Maps", "Won/Lost"), data.findViewById<RecyclerView>(R.id.rlv_team_detail_data_stats).texts(R.id.tv_item_team_data_key).take(2))
        val maps = data.findViewById<RecyclerView>(R.id.rlv_team_detail_data_map)
        assertEquals(listOf("Mirage", "Inferno"), maps.texts(R.id.tv_team_map_name))
        assertEquals(0, data.findViewById<RecyclerView>(R.id.rlv_team_detail_data_hero).adapter!!.itemCount)
        // Tapping a map expands it in place, making its expand layout visible with the average
        // rounds line.
        maps.getChildAt(0).performClick()
        run()
        assertEquals(listOf("Avg. rounds per map 26.5"), maps.texts(R.id.tv_team_map_game_round).take(1))
        assertEquals(View.VISIBLE, maps.getChildAt(0).findViewById<View>(R.id.layout_team_data_map_expand).visibility)
    }

    @Test
    fun honoursPageCountsPlacesAndPages() {
        val detail = openT1()
        val honors = detail.findViewById<RecyclerView>(R.id.rlv_team_detail_honor)
        honors.texts(R.id.tv_item_honor_name)
        honors.getChildAt(0).findViewById<View>(R.id.tv_item_honor_more).performClick()
        val page = follow(detail, TeamHonorActivity::class.java).also { run() }
        fun count(id: Int) = page.findViewById<View>(id).findViewById<TextView>(R.id.tv_team_honor_num).text.toString()
        // These are the counts of first, second and third places, each read from the number view
        // inside its own layout.
        assertEquals(listOf("2", "1", "0"), listOf(count(R.id.layout_team_honor_first), count(R.id.layout_team_honor_second), count(R.id.layout_team_honor_third)))
        val list = page.findViewById<RecyclerView>(R.id.rlv_team_honor)
        assertEquals(listOf("LoL Worlds 2024", "LoL MSI 2024"), list.texts(R.id.tv_team_honor_match))
        // the next page comes with loading more
        val refresh = page.findViewById<View>(R.id.refresh_team_honor)
        val t = android.os.SystemClock.uptimeMillis()
        // A pull-up drag loads the next page: down at y 700, moves to 500 and then 200, up at 200.
        // All events are at x 100 with one timestamp, a 500 px drag in total.
        listOf(MotionEvent.ACTION_DOWN to 700f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, y) -> refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        run()
        assertEquals(listOf("LoL Worlds 2024", "LoL MSI 2024", "LoL Worlds 2023"), list.texts(R.id.tv_team_honor_match))
        // sharing (storage allowed): the page's picture with the QR code under it, to the device's share sheet
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // On this page the toolbar menu view is the share button; on the detail screen the same id
        // is the follow star.
        val share = page.findViewById<View>(R.id.toolbar_menu)
        assertTrue(share.isShown)
        share.performClick()
        run()
        // through the app's file provider with the read grant (a file:// Uri throws on a device)
        val send = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val picture = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", picture.scheme)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The size comes from the provider's OpenableColumns.SIZE column, and use closes the
        // cursor; a positive size shows that a picture was written.
        val size = page.contentResolver.query(picture, null, null, null, null)!!.use { it.moveToFirst(); it.getLong(it.getColumnIndex(OpenableColumns.SIZE)) }
        assertTrue(size > 0)
    }

    @Test
    fun followingATeamNeedsLogin() {
        val detail = openT1()
        val star = detail.findViewById<View>(R.id.toolbar_menu)
        // The first tap comes before login; following is checked only after logging in and tapping
        // again.
        star.performClick()
        run()
        login(detail)
        Thread.sleep(650) // the star ignores taps closer than 600 ms
        star.performClick()
        run()
        assertEquals(listOf("T1"), followedTeams())
        Thread.sleep(650)
        star.performClick()
        // One idle of the main looper brings up the confirmation dialog, and its positive button
        // unfollows the team.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as PromptDialog).getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        run()
        assertEquals(emptyList<String>(), followedTeams())
    }

    /** The followed teams My follows lists (the stand-in's user follows two teams of other games). */
    private fun followedTeams() = tab("/user/my_follow").requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common)
        .texts(R.id.tv_follow_name).filter { it == "T1" }
}
