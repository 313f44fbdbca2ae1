/*
 * Logs in from the mine tab, taps the invite row and checks the share flow it starts: the
 * ShareActivity that opens, the platform dialog it shows, and what reaches the share SDK. Tapping
 * the first platform is expected to record a ShareAction whose platform, url and title come from
 * the backend data, show a success toast and finish the activity with RESULT_OK.
 */
package com.seltetix.score.share

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.seltetix.score.R
import com.seltetix.score.user.UserTestBase
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Inviting friends from the mine tab: the share dialog offers the English platforms and shares the backend's link card. */
class ShareTest : UserTestBase() {

    @Test
    fun invitesFriendsThroughTheShareDialog() {
        startApp()
        val mine = tab("/user/main")
        mine.requireView().findViewById<View>(R.id.layout_user_not_login).performClick()
        login(mine.requireActivity())
        settle()
        row(mine.requireView(), "Invite friends").performClick()
        settle()

        val share = opened(ShareActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        val first = dialog.findViewById<TextView>(R.id.tv_shared_wechat_facebook)
        assertEquals("Facebook", first.text.toString())
        // The second platform slot is INVISIBLE rather than GONE, so it still keeps its space in
        // the dialog's layout.
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.tv_shared_friend_group).visibility)
        first.performClick()
        settle()

        // The last entry in RECORDED is the share that the tap just made.
        val shared = ShareAction.RECORDED.last()
        assertEquals(SHARE_MEDIA.FACEBOOK, shared.platform)
        assertEquals("https://example.com/invite", shared.url)
        assertEquals("Follow e-sports with me", shared.title)
        assertEquals("Shared", ShadowToast.getTextOfLatestToast())
        assertTrue(share.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(share).resultCode)
    }
}
