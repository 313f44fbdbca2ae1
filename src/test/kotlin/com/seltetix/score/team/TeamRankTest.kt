package com.seltetix.score.team

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.BottomSelectedDialog
import com.seltetix.score.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The team ranking of a game (and the data tab's entry to it). */
class TeamRankTest : TeamTestBase() {

    private fun rows(rank: android.app.Activity) = rank.findViewById<RecyclerView>(R.id.rlv_team_list)

    @Test
    fun rankingPerZoneThenPerYear() {
        val rank = openRanking(Game.LOL)
        assertEquals("LCK", rank.findViewById<TextView>(R.id.tv_rank_left_title).text.toString())
        assertEquals(listOf("T1", "Gen.G"), rows(rank).texts(R.id.tv_team_rank_name))

        // another zone from the selector
        rank.findViewById<android.view.View>(R.id.view_left).performClick()
        run()
        val zones = ShadowDialog.getLatestDialog() as BottomSelectedDialog
        zones.findViewById<RecyclerView>(R.id.rcv_dialog_bottom).let { it.measure(0, 0); it.layout(0, 0, 480, 800); it.getChildAt(1).performClick() }
        run()
        assertEquals("LPL", rank.findViewById<TextView>(R.id.tv_rank_left_title).text.toString())
        assertEquals(listOf("BLG"), rows(rank).texts(R.id.tv_team_rank_name))
    }

    @Test
    fun aGameWithYearsStartsByYear() {
        // CS:GO offers zones and years: the ranking starts with the first year, the toggle shown
        val rank = openRanking(Game.CSGO)
        assertEquals("2025", rank.findViewById<TextView>(R.id.tv_rank_left_title).text.toString())
        assertEquals(android.view.View.VISIBLE, rank.findViewById<TextView>(R.id.tv_rank_type).visibility)
        // nobody is ranked in 2025: the empty state
        assertEquals(android.view.View.VISIBLE, rank.findViewById<TextView>(R.id.tv_team_list_empty).visibility)
    }
}
