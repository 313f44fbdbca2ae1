package com.seltetix.score.user

import android.view.View
import android.widget.TextView
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.score.R
import com.seltetix.score.startup.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The mine tab logged out, the login route from it, and the user card after login. */
class MineTabTest : UserTestBase() {

    @Test
    fun logsInFromTheMineTabAndShowsTheUserCard() {
        val start = startApp()
        val mineTab = tab("/user/main")
        val mine = mineTab.requireView()
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.layout_user_not_login).visibility)
        assertFalse(UserProviderClient.isLoggedIn())

        mine.findViewById<View>(R.id.layout_user_not_login).performClick()
        login(mineTab.requireActivity())
        settle()

        assertTrue(UserProviderClient.isLoggedIn())
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.layout_user_logined).visibility)
        // the backend's user (its nickname may have been changed by another test of this run)
        assertEquals(UserManager.getInstance().getUserName(), mine.findViewById<TextView>(R.id.tv_user_name).text.toString())
        assertTrue(mine.findViewById<TextView>(R.id.tv_user_name).text.isNotEmpty())
        assertEquals("120", mine.findViewById<TextView>(R.id.tv_user_gold_value).text.toString())
        assertEquals("Lv.12", mine.findViewById<TextView>(R.id.tv_user_level).text.toString())
    }
}
