package com.seltetix.score.user

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.toolkit.widget.SwitchButton
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.view.ListItemLayout
import com.seltetix.score.R
import com.seltetix.score.user.func.settings.EventPopActivity
import com.seltetix.score.user.func.settings.EventPopSettingActivity
import com.seltetix.score.user.func.settings.NightSettingActivity
import com.seltetix.score.user.func.settings.PushSettingsDetailActivity
import com.seltetix.score.user.func.settings.SelectLanguageActivity
import com.seltetix.score.user.func.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Locale

/** The settings the mine tab opens: language, night mode, push and event pop-ups. */
class SettingsTest : UserTestBase() {

    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreProcessWideSettings() {
        Locale.setDefault(defaultLocale)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun settings(loggedIn: Boolean = false): SettingsActivity {
        startApp()
        val mine = tab("/user/main")
        if (loggedIn) {
            mine.requireView().findViewById<View>(R.id.layout_user_not_login).performClick()
            login(mine.requireActivity())
        }
        mine.requireView().findViewById<View>(R.id.iv_mine_setting).performClick()
        return opened(SettingsActivity::class.java)
    }

    /** The settings opened again later in the same run of the app. */
    private fun reopened(): SettingsActivity {
        ARouter.getInstance().build("/settings/main").navigation()
        return opened(SettingsActivity::class.java)
    }

    private fun switchOf(row: View) = row.findViewById<SwitchButton>(R.id.switch_button_list_item)

    @Test
    fun changingTheLanguageLogsOutOnTheServerFirst() {
        settings(loggedIn = true).findViewById<View>(R.id.layout_settings_language).performClick()
        val languages = opened(SelectLanguageActivity::class.java)
        val list = languages.findViewById<RecyclerView>(R.id.rlv_language_list)
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        list.getChildAt(0).performClick()
        settle()
        assertFalse(UserProviderClient.isLoggedIn())
    }

    @Test
    fun choosingChineseSwitchesTheTextsAndTheServerLanguage() {
        settings().findViewById<View>(R.id.layout_settings_language).performClick()
        val languages = opened(SelectLanguageActivity::class.java)
        val list = languages.findViewById<RecyclerView>(R.id.rlv_language_list)
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        list.getChildAt(1).performClick() // 简体中文
        settle()
        assertEquals("zh", LanguageManager.lazyInstance.getServerLanguage(languages))
        // kept: a screen opened later reads the choice and shows Chinese texts
        val again = reopened()
        assertEquals("语言", again.findViewById<ListItemLayout>(R.id.layout_settings_language)
            .findViewById<android.widget.TextView>(R.id.tv_list_item_label).text.toString())
    }

    @Test
    fun nightModeDarkIsAppliedAndKept() {
        settings().findViewById<View>(R.id.layout_settings_night).performClick()
        val night = opened(NightSettingActivity::class.java)
        val follow = night.findViewById<View>(R.id.layout_settings_night_follow_system)
        assertTrue(switchOf(follow).isChecked)
        follow.performClick() // no longer following the system: light is picked
        night.findViewById<View>(R.id.layout_settings_night_dark).performClick()
        night.findViewById<View>(R.id.tv_save).performClick()
        assertTrue(night.isFinishing)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PrefsHelper.getInstance(night).nightMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // a screen opened now takes the night resource set
        val later = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(0xFF1B1F27.toInt(), ContextCompat.getColor(later, R.color.contentBackgroundWhite))
    }

    @Test
    fun pushSwitchIsStoredByTheServer() {
        settings(loggedIn = true).findViewById<View>(R.id.layout_settings_push).performClick()
        val push = opened(PushSettingsDetailActivity::class.java)
        settle()
        val start = push.findViewById<View>(R.id.layout_settings_push_start)
        assertTrue(switchOf(start).isChecked)
        start.performClick()
        settle()
        assertFalse(switchOf(start).isChecked)
        // opened again, the screen reads the setting back from the server
        push.finish()
        reopened().findViewById<View>(R.id.layout_settings_push).performClick()
        val again = opened(PushSettingsDetailActivity::class.java)
        settle()
        assertFalse(switchOf(again.findViewById(R.id.layout_settings_push_start)).isChecked)
        assertTrue(switchOf(again.findViewById(R.id.layout_settings_push_end)).isChecked)
    }

    @Test
    fun eventPopUpsAreChosenPerGame() {
        settings().findViewById<View>(R.id.layout_settings_event_popup).performClick()
        val games = opened(EventPopActivity::class.java)
        games.findViewById<View>(R.id.tv_event_popup_lol).performClick()
        val lol = opened(EventPopSettingActivity::class.java)
        // LOL has the dragon events too
        assertEquals(View.VISIBLE, lol.findViewById<View>(R.id.layout_event_settings_6).visibility)
        lol.findViewById<View>(R.id.layout_event_settings_1).performClick() // first blood off
        assertEquals("1011111", PrefsHelper.getInstance(lol).getLolEvents())
        // pop-ups off: the event rows can no longer be changed
        lol.findViewById<View>(R.id.layout_event_settings_allow_notify).performClick()
        assertEquals("0111", PrefsHelper.getInstance(lol).getLolSetting())
        assertFalse(lol.findViewById<View>(R.id.layout_event_settings_0).isClickable)

        games.findViewById<View>(R.id.tv_event_popup_csgo).performClick()
        val csgo = opened(EventPopSettingActivity::class.java)
        assertEquals(View.GONE, csgo.findViewById<View>(R.id.layout_event_settings_6).visibility)
        assertEquals(null, PrefsHelper.getInstance(csgo).getCsgoEvents())
    }
}
