/*
 * Reaches a player's page the way a user would: the Game.LOL ranking, the first team's detail,
 * then the name in a transfer row. One test checks the profile, the stat sections and a match row
 * that expands to its games and then collapses. The other switches the filter label from recent
 * rounds to a tournament and back, checking that the stats, heroes and match history follow the
 * change.
 */
package com.seltetix.score.team

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.R
import com.seltetix.score.team.func.detail.TeamDetailActivity
import com.seltetix.score.team.func.player.PlayerDetailActivity
import com.seltetix.score.team.widget.TextSelectLayout
import org.junit.Assert.assertEquals
import org.junit.Test

/** A player's detail, opened from a transfer on his team's info tab. */
class PlayerDetailTest : TeamTestBase() {

    private fun openOner(): PlayerDetailActivity {
        val rank = openRanking(Game.LOL)
        // The result of texts is dropped. The click that follows needs row 0 to have a view
        // holder, because findViewHolderForAdapterPosition returns null for rows that are not laid
        // out.
        rank.findViewById<RecyclerView>(R.id.rlv_team_list).let { it.texts(R.id.tv_team_rank_name); it.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val team = follow(rank, TeamDetailActivity::class.java).also { run() }
        val transfers = team.findViewById<RecyclerView>(R.id.rlv_team_detail_transfer)
        transfers.texts(R.id.iv_item_team_transfer_player_name)
        // The player's name view is clicked, not the whole row, at position 1 of the transfer
        // list.
        transfers.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.iv_item_team_transfer_player_name).performClick()
        return follow(team, PlayerDetailActivity::class.java).also { run() }
    }

    @Test
    fun profileStatsAndMatchHistory() {
        val player = openOner()
        // the profile: name, position, team
        assertEquals("Oner", player.findViewById<TextView>(R.id.tv_match_player_expand).text.toString())
        assertEquals("Jungle", player.findViewById<TextView>(R.id.iv_match_player_expand_position).text.toString())
        assertEquals("T1", player.findViewById<TextView>(R.id.tv_match_player_expand_team).text.toString())
        // stats: the sections, the heroes by games played, the match under its tournament
        val list = player.findViewById<RecyclerView>(R.id.rcv_match_player)
        assertEquals(listOf("Basic stats", "Favourite heroes", "Match history"), list.texts(R.id.tv_item_player_title))
        assertEquals(listOf("Viego", "Lee Sin"), list.texts(R.id.tv_item_hero_name))
        assertEquals(listOf("LoL Worlds 2025"), list.texts(R.id.tv_title_match_name))
        // the match row opens to its games and closes again
        val match = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == 7 }
        list.findViewHolderForAdapterPosition(match)!!.itemView.performClick()
        run()
        // The expanded games list their heroes game by game, so the order here differs from the
        // favourite heroes above.
        assertEquals(listOf("Lee Sin", "Viego"), list.texts(R.id.tv_player_lol_match_sub_name))
        // each game's result shows, though the games list no summoner spells
        assertEquals(listOf(player.getString(R.string.game_win), player.getString(R.string.game_lose)), list.texts(R.id.tv_player_lol_match_sub_result))
        // A second click on the same row collapses it and leaves no game rows.
        list.findViewHolderForAdapterPosition(match)!!.itemView.performClick()
        run()
        assertEquals(emptyList<String>(), list.texts(R.id.tv_player_lol_match_sub_name))
    }

    @Test
    fun theLabelSwitchesFromRecentRoundsToTournaments() {
        val player = openOner()
        val filter = player.findViewById<TextSelectLayout>(R.id.tsl_player_info_filter)
        assertEquals("Recent" to "Last 10", filter.labelText to filter.contextText)
        // Child 0 of the filter is the label part, and each click switches between recent rounds
        // and tournaments.
        filter.getChildAt(0).performClick()
        run()
        assertEquals("Tournament" to "LoL Worlds 2025", filter.labelText to filter.contextText)
        // the tournament's stats, heroes and match history
        val list = player.findViewById<RecyclerView>(R.id.rcv_match_player)
        assertEquals(listOf("KDA 4.6"), list.texts(R.id.tv_match_player_kda))
        assertEquals(listOf("Lee Sin"), list.texts(R.id.tv_item_hero_name))
        assertEquals(listOf("LoL Worlds 2025"), list.texts(R.id.tv_title_match_name))
        filter.getChildAt(0).performClick()
        // This is checked without run(), because the label switches back on the click itself.
        assertEquals("Recent", filter.labelText)
    }
}
