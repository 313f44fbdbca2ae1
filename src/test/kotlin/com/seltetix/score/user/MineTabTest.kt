/*
 * Drives the mine tab against the backend data: logging in from its logged-out card, sending
 * feedback, and a sign-in that completes a three-day streak. Each login goes through the login
 * helper after a tap that needs it, and settle lets the loaded user reach the card. The streak
 * test swaps the first backend user for an edited copy and puts the original back in finally, so
 * later tests see the data unchanged.
 */
package com.seltetix.score.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonArray
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.score.R
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.func.about.FeedbackActivity
import com.seltetix.score.user.func.main.SignGetGoldActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.UserEndpoints
import java.time.LocalDate

/** The mine tab logged out, the login route from it, and the user card after login. */
class MineTabTest : UserTestBase() {

    @Test
    fun logsInFromTheMineTabAndShowsTheUserCard() {
        val start = startApp()
        val mineTab = tab("/user/main")
        val mine = mineTab.requireView()
        // Before login, the logged-out layout is shown and the provider reports no user.
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.layout_user_not_login).visibility)
        assertFalse(UserProviderClient.isLoggedIn())

        mine.findViewById<View>(R.id.layout_user_not_login).performClick()
        login(mineTab.requireActivity())
        settle()

        assertTrue(UserProviderClient.isLoggedIn())
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.layout_user_logined).visibility)
        // the backend's user (its nickname may have been changed by another test of this run)
        assertEquals(UserManager.getInstance().getUserName(), mine.findViewById<TextView>(R.id.tv_user_name).text.toString())
        // The name is compared with UserManager's copy rather than a fixed string, and it only has
        // to be non-empty.
        assertTrue(mine.findViewById<TextView>(R.id.tv_user_name).text.isNotEmpty())
        // The gold and level shown come from the backend's logged-in user.
        assertEquals("120", mine.findViewById<TextView>(R.id.tv_user_gold_value).text.toString())
        assertEquals("Lv.12", mine.findViewById<TextView>(R.id.tv_user_level).text.toString())
    }

    @Test
    fun feedbackIsSentToTheBackendButAnEmptyOneIsRefused() {
        startApp()
        val mine = tab("/user/main")
        row(mine.requireView(), "Feedback").performClick()
        login(mine.requireActivity()) // the row needs a login, then opens
        val feedback = opened(FeedbackActivity::class.java)
        val text = feedback.findViewById<EditText>(R.id.et_feedback)
        val send = feedback.findViewById<View>(R.id.btn_feedback_send)
        // Text of spaces only counts as empty, so the send is refused with a toast and the page
        // stays open.
        text.setText("   ")
        send.performClick()
        assertEquals("Write your feedback first", ShadowToast.getTextOfLatestToast())
        text.setText("More CS:GO stats, please")
        Thread.sleep(650) // the button ignores repeats within 600 ms
        send.performClick()
        settle()
        // isFinishing after a successful send shows that the page closes itself.
        assertTrue(feedback.isFinishing)
        // UserEndpoints.feedback reads what the backend stored for user u1, which confirms that
        // only the non-empty text reached it.
        assertEquals(listOf("More CS:GO stats, please"), UserEndpoints.feedback(backend, "u1"))
    }

    @Test
    fun aThirdSignInInARowOpensTheStreakReward() {
        // an own user, first in the data (the one-click sign-in's), a member, who signed in on the two days before
        val users = backend.data("user").getAsJsonArray("users")
        // Keeping the original element lets finally put it back exactly as it was.
        val first = users[0]
        // deepCopy leaves the original untouched. The copy gets its own uid, a group_id of 3, 365
        // group_expire_days and sign dates for the two days before today.
        users.set(0, first.deepCopy().asJsonObject.apply {
            addProperty("uid", "u-streak")
            addProperty("group_id", 3)
            addProperty("group_expire_days", 365)
            // LocalDate.toString gives ISO yyyy-MM-dd dates. With the day before yesterday and
            // yesterday already signed, today's sign-in makes three in a row, hence the 3/7 below.
            add("sign_dates", JsonArray().apply { add(LocalDate.now().minusDays(2).toString()); add(LocalDate.now().minusDays(1).toString()) })
        })
        try {
            startApp()
            val mine = tab("/user/main")
            mine.requireView().findViewById<View>(R.id.layout_user_not_login).performClick()
            login(mine.requireActivity())
            settle()
            // isShown makes sure the sign icon is actually visible before it is tapped.
            mine.requireView().findViewById<View>(R.id.iv_mine_sign).also { assertTrue(it.isShown) }.performClick()
            settle()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Signed in(3/7)", dialog.findViewById<TextView>(R.id.tv_sign_success_continue).text.toString())
            assertEquals("Members are signed in automatically", ShadowToast.getTextOfLatestToast())
            dialog.findViewById<View>(R.id.tv_sign_success_sure).performClick()
            // Confirming the dialog opens the streak reward screen, whose texts tie the three days
            // to +15 gold and +20 exp.
            val reward = opened(SignGetGoldActivity::class.java)
            assertEquals(listOf("3 days in a row!", "+15 gold", "+20 exp"),
                listOf(R.id.tv_sign_get_gold_title, R.id.tv_sign_get_gold_gold, R.id.tv_sign_get_gold_exp).map { reward.findViewById<TextView>(it).text.toString() })
        } finally {
            // The original user is restored even when an assertion fails, because later tests read
            // the same backend data.
            users.set(0, first)
        }
    }
}
