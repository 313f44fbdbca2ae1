package com.seltetix.score.user

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.seltetix.commonjisu.view.ClearEditText
import com.seltetix.score.R
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.func.info.SetUserNameActivity
import com.seltetix.score.user.func.info.UserInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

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
        field.setText(oldName + "X")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        settle()
        assertTrue(rename.isFinishing)
        assertEquals(oldName + "X", UserManager.getInstance().getUserName())
    }
}
