/*
 * Covers the user info screen after login: renaming, picking and uploading an avatar, changing the
 * email or the phone with a country code, and setting a password once the old one is checked. Each
 * test taps the avatar on the mine tab while logged out, so the login route runs and the info
 * screen opens after it. loggedInInfo() wraps that path. The test builds each activity itself, so
 * results of screens started for a result are handed back by hand with receiveResult.
 */
package com.seltetix.score.user

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Button
import android.widget.TextView
import com.pellario.lib.dialog.PromptDialog
import com.seltetix.commonjisu.view.ClearEditText
import com.seltetix.score.R
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.func.info.PhoneVerifyActivity
import com.seltetix.score.user.func.info.SetPasswordActivity
import com.seltetix.score.user.func.info.SetUserNameActivity
import com.seltetix.score.user.func.info.UserInfoActivity
import com.seltetix.score.user.func.region.RegionActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.Config
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.device.PhotoAppsStandIn
import java.io.File
import java.net.URL

/** The login-only user info screen: reached through login, and its nickname change. */
class UserInfoTest : UserTestBase() {

    @Test
    fun avatarOpensLoginThenUserInfoWhereTheNicknameChanges() {
        startApp()
        val mine = tab("/user/main")
        // logged out: the login-only route goes through the login route first
        mine.requireView().findViewById<View>(R.id.riv_user_avatar).performClick()
        login(mine.requireActivity())
        val info = opened(UserInfoActivity::class.java)
        settle()
        // The name given at login; the new name is built from it so that it always differs.
        val oldName = UserManager.getInstance().getUserName()
        assertEquals(oldName, info.findViewById<View>(R.id.layout_user_name).findViewById<TextView>(R.id.tv_list_item_content).text.toString())

        info.findViewById<View>(R.id.layout_user_name).performClick()
        val rename = opened(SetUserNameActivity::class.java)
        val field = rename.findViewById<ClearEditText>(R.id.et_user_name)
        val confirm = rename.findViewById<Button>(R.id.btn_confirm)
        assertEquals(oldName, field.text.toString())
        // unchanged or empty names are refused
        assertFalse(confirm.isEnabled)
        field.setText("")
        assertFalse(confirm.isEnabled)
        // Appending one character gives a name that is neither empty nor the old one, which
        // enables the button.
        field.setText(oldName + "X")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        settle()
        assertTrue(rename.isFinishing)
        // The new name reaches the shared UserManager, not only the rename screen.
        assertEquals(oldName + "X", UserManager.getInstance().getUserName())
    }

    /**
     * Same path as the first test: avatar tap while logged out, login, then the info screen.
     */
    private fun loggedInInfo(): UserInfoActivity {
        startApp()
        val mine = tab("/user/main")
        mine.requireView().findViewById<View>(R.id.riv_user_avatar).performClick()
        login(mine.requireActivity())
        return opened(UserInfoActivity::class.java).also { settle() }
    }

    /**
     * Confirms the latest dialog; the cast fails the test if that dialog is not a PromptDialog.
     */
    private fun positive() = (ShadowDialog.getLatestDialog() as PromptDialog).getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()

    @Test
    fun picksAnAvatarFromTheGalleryAndUploadsIt() {
        val info = loggedInInfo()
        // Granted before the album option is tapped, so the app finds both storage permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        info.findViewById<View>(R.id.layout_user_avatar).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_avatar_option_album).performClick()
        positive() // the storage permission is explained first
        // the app drops the leading "/" of its files' paths (FileUtils.joinPaths): on a device they
        // resolve from "/", here from the working directory
        val files = File(info.getExternalFilesDir("")!!.absolutePath.removePrefix("/"))
        // Kept only when the first path segment does not exist yet, so the cleanup removes just
        // what this test created; for a path "a/b/files" it is the folder "a".
        val top = File(files.path.substringBefore('/')).takeIf { !it.exists() }
        // Created so the app's file writes land under the working directory.
        files.mkdirs()
        // The file under stubs/backend/files is the picked photo, so the download below can be
        // compared with it byte for byte.
        val picked = File("stubs/backend/files/follow_logo.png")
        val photos = PhotoAppsStandIn(picked)
        assertTrue(photos.answer(info)) // the gallery's pick, then the crop
        assertTrue(photos.answer(info))
        // Polled rather than checked once, because the new avatar address is stored some time
        // after the crop is answered.
        waitFor { UserManager.getInstance().getUserAvatar()!!.contains("avatar_file") }
        // the backend serves the picked picture back under the user's new avatar address
        assertArrayEquals(picked.readBytes(), URL(UserManager.getInstance().getUserAvatar()).readBytes())
        // top is null when the folder existed before the test, and then nothing is deleted.
        top?.deleteRecursively()
    }

    @Test
    fun changesTheEmailOnThePhoneEmailRowButRefusesAMalformedOne() {
        val info = loggedInInfo()
        val row = info.findViewById<View>(R.id.layout_user_phone_email)
        // In the default locale the row is labelled Email, so this test changes the email; the
        // phone test runs in zh-rCN, where the row offers the phone.
        assertEquals("Email", row.findViewById<TextView>(R.id.tv_list_item_label).text.toString())
        row.also { assertTrue(it.isShown) }.performClick()
        val verify = opened(PhoneVerifyActivity::class.java)
        val field = verify.findViewById<EditText>(R.id.et_phone_verify)
        val confirm = verify.findViewById<View>(R.id.btn_confirm)
        // No @ sign, so the screen refuses it with a toast and stays open.
        field.setText("gamer01.example.com")
        confirm.performClick()
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast())
        field.setText("new@example.com")
        Thread.sleep(650) // the button ignores repeats within 600 ms
        confirm.performClick()
        settle()
        assertTrue(verify.isFinishing)
        // The verify screen's result is handed to the info screen by hand; its result handling is
        // what updates the row checked next.
        shadowOf(info).receiveResult(verify.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        assertEquals("new@example.com", row.findViewById<TextView>(R.id.tv_list_item_content).text.toString())
        assertEquals("Email changed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "zh-rCN") // the row offers the phone in Chinese
    fun changesThePhoneWithACountryCodeFromTheRegionList() {
        val info = loggedInInfo()
        val row = info.findViewById<View>(R.id.layout_user_phone_email)
        row.also { assertTrue(it.isShown) }.performClick()
        val verify = opened(PhoneVerifyActivity::class.java)
        val region = verify.findViewById<TextView>(R.id.tv_phone_verify_region)
        region.also { assertTrue(it.isShown) }.performClick()
        val regions = opened(RegionActivity::class.java)
        val list = regions.findViewById<RecyclerView>(R.id.rlv_region_list)
        // Waits until a row showing +44 is laid out, since the region list fills in later than the
        // screen opens.
        waitFor { shownTexts(laidOut(list)).contains("+44") }
        (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).contains("+44") }.performClick()
        // Hands the picked region back to the verify screen, which writes the code into its region
        // field.
        shadowOf(verify).receiveResult(regions.intent, shadowOf(regions).resultCode, shadowOf(regions).resultIntent)
        assertEquals("+44", region.text.toString())
        val field = verify.findViewById<EditText>(R.id.et_phone_verify)
        // Letters make the number malformed.
        field.setText("12ab")
        verify.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(verify.getString(R.string.user_phone_malformed), ShadowToast.getTextOfLatestToast())
        field.setText("07700900123")
        Thread.sleep(650) // the button ignores repeats within 600 ms
        verify.findViewById<View>(R.id.btn_confirm).performClick()
        settle()
        assertTrue(verify.isFinishing)
        shadowOf(info).receiveResult(verify.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        // The phone is shown masked: from 07700900123 the first three digits (077) and the last
        // four (0123) are kept and the four between become stars.
        assertEquals("077****0123", row.findViewById<TextView>(R.id.tv_list_item_content).text.toString())
        assertEquals(info.getString(R.string.user_modify_phone_succeed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun setsANewPasswordOnceTheOldOneIsVerified() {
        val info = loggedInInfo()
        // Opens the password row's dialog, types the old password and confirms it.
        fun enterOldPassword(password: String) {
            info.findViewById<View>(R.id.layout_user_pswd_modify).performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_dialog_user_pswd).setText(password)
            positive()
            settle()
        }
        enterOldPassword("wrong1")
        // a wrong password: the failure prompt, not the set-password screen
        val failed = ShadowDialog.getLatestDialog() as PromptDialog
        // The latest dialog is showing but has no password field, so it is not the entry dialog
        // again.
        assertTrue(failed.isShowing && failed.findViewById<EditText>(R.id.et_dialog_user_pswd) == null)
        // No activity was started, so the set-password screen did not open.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
        // The password that passes the check opens the set-password screen.
        enterOldPassword("abc12345")
        val set = opened(SetPasswordActivity::class.java)
        val field = set.findViewById<EditText>(R.id.et_input_password)
        field.setText("short") // no digit, too short: refused
        set.findViewById<Button>(R.id.btn_confirm).performClick()
        assertFalse(set.isFinishing)
        field.setText("newpass123")
        set.findViewById<Button>(R.id.btn_confirm).performClick()
        settle()
        assertTrue(set.isFinishing)
        // Success is reported to the caller as RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(set).resultCode)
    }
}
