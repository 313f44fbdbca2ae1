/*
 * Logs in through the mine tab, opens the follows tab and checks that its list holds a followed
 * team, tournament and player. It then unfollows the tournament through its row's icon and a
 * confirming prompt. A refresh must leave exactly the other names, in their old order.
 */
package com.seltetix.score.user

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.score.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The follows tab: what the logged-in user follows, and unfollowing one. */
class MyFollowTest : UserTestBase() {

    /**
     * Reads the follow names in row order. Measuring and laying out the list at 480 by 2000 comes
     * first, since a RecyclerView has no child rows before layout. Only rows that fit that height
     * are read, so the child index equals the position in the returned list.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_follow_name).text.toString() }
    }

    @Test
    fun listsTheFollowedTeamsTournamentsAndPlayersAndUnfollows() {
        startApp()
        val mine = tab("/user/main")
        mine.requireView().findViewById<View>(R.id.layout_user_not_login).performClick()
        login(mine.requireActivity())

        val follows = tab("/user/my_follow")
        val list = follows.requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common)
        val before = names(list)
        assertEquals(true, before.containsAll(listOf("Team Spirit", "The International", "s1mple")))

        val row = before.indexOf("The International")
        list.getChildAt(row).findViewById<View>(R.id.iv_follow).performClick()
        (ShadowDialog.getLatestDialog() as com.pellario.lib.dialog.PromptDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        settle()
        // the row stays, shown as no longer followed; a refresh drops it
        follows.requireView().findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refresh_layout_common)
            .autoRefresh(0, 300, 1f, false)
        settle()
        assertEquals(before - "The International", names(list))
    }
}
