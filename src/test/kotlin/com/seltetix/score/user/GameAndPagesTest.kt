/*
 * Checks the mine tab's game management page, the region picker and the about and contact pages,
 * opening each through a tab, a row or a router path. rows measures and lays out a list so its
 * rows exist as children before they are read or clicked.
 */
package com.seltetix.score.user

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.R
import com.seltetix.score.user.func.about.AboutActivity
import com.seltetix.score.user.func.about.AboutConnectActivity
import com.seltetix.score.user.func.main.GameManagerActivity
import com.seltetix.score.user.func.region.RegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The game management page the mine tab opens, and the region, about and contact pages. */
class GameAndPagesTest : UserTestBase() {

    private fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out at 480 by 3000 px gives an unattached list its child views;
        // rows that fall below 3000 px are not returned.
        list.measure(0, 0); list.layout(0, 0, 480, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun hidesAGameFromTheMineTab() {
        startApp()
        val mine = tab("/user/main")
        val games = mine.requireView().findViewById<android.widget.LinearLayout>(R.id.ll_mine_follow_game)
        // DOTA2 in the first slot is the game order before any edit.
        assertEquals("DOTA2", games.getChildAt(0).findViewById<TextView>(R.id.tv_mine_follow_game_title).text.toString())

        mine.requireView().findViewById<View>(R.id.tv_mine_follow_game).performClick()
        val manager = opened(GameManagerActivity::class.java)
        val list = rows(manager.findViewById(R.id.rlv_game_manager))
        // Tapping the stats icon of row 0 turns that game off, and Done saves the choice and
        // closes the page.
        list[0].findViewById<ImageView>(R.id.iv_game_manager_stats).performClick()
        manager.findViewById<View>(R.id.tv_game_manager_done).performClick()
        assertTrue(manager.isFinishing)
        // The saved selection has lost DOTA2 and keeps the other games in their order.
        assertEquals(listOf(Game.CSGO, Game.LOL, Game.KOG), Game.loadSelectedGameItems(manager).map { it.game })
    }

    @Test
    fun regionSearchPicksACountryCode() {
        startApp()
        ARouter.getInstance().build("/user/select_region").navigation()
        val region = opened(RegionActivity::class.java)
        settle()
        // Typing filters the list down to the matching country.
        region.findViewById<EditText>(R.id.et_region_search).setText("japan")
        val list = region.findViewById<RecyclerView>(R.id.rlv_region_list)
        // mapNotNull here and first below skip children that have no region name view.
        val names = rows(list).mapNotNull { it.findViewById<TextView>(R.id.tv_item_region_name)?.text?.toString() }
        assertEquals(listOf("Japan"), names)
        val shown = rows(list) // a 1px divider under each row
        assertEquals(shown[0].bottom + 1, shown[1].top)
        rows(list).first { it.findViewById<TextView>(R.id.tv_item_region_name) != null }.performClick()
        // Tapping the row ends the page with RESULT_OK and puts the dialling code in the result
        // intent under EXTRA_REGION_CODE.
        assertEquals(Activity.RESULT_OK, shadowOf(region).resultCode)
        assertEquals("+81", shadowOf(region).resultIntent.getStringExtra(RegionActivity.EXTRA_REGION_CODE))
    }

    @Test
    fun aboutRowOpensAboutAndContactPageShows() {
        startApp()
        val mine = tab("/user/main")
        row(mine.requireView(), "About").performClick()
        val about = opened(AboutActivity::class.java)
        // Only the prefix is checked, so the assertion holds for any version number.
        assertTrue(about.findViewById<TextView>(R.id.tv_about_app_version).text.startsWith("Version:"))
        // The contact page is opened directly through its router path rather than from the about
        // screen.
        ARouter.getInstance().build("/user/about/connect").navigation()
        val connect = opened(AboutConnectActivity::class.java)
        assertEquals("support@example.com", connect.findViewById<TextView>(R.id.tv_about_connect_email).text.toString())
    }
}
