/*
 * Exercises the settings screens reached from the mine tab: a language change while logged in, and
 * language and night mode switches checked on the rebuilt main screen. It also covers a push
 * switch kept by the server and per-game event pop-up choices kept in preferences. Helpers open
 * settings from a fresh app start, reopen them by route, or reach them from a running main screen.
 * The last path uses taps that require the view to be shown. Locale and default night mode are
 * process-wide, so both are put back after every test.
 */
package com.seltetix.score.user

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.application.MqttApplication
import com.seltetix.score.main.biz.MainActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.toolkit.widget.SwitchButton
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.language.LanguageManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The settings the mine tab opens: language, night mode, push and event pop-ups. */
class SettingsTest : UserTestBase() {

    private val defaultLocale = Locale.getDefault()

    /**
     * Locale and the AppCompatDelegate default night mode are static, so without this reset a
     * later test in the same process would start in the last chosen language or mode.
     */
    @After
    fun restoreProcessWideSettings() {
        Locale.setDefault(defaultLocale)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * With loggedIn, the not-logged-in header is tapped first so the login route runs before the
     * settings icon is tapped.
     */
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
        // Opens by route so no new startApp() runs in between; startApp() would log the user out
        // and start the launcher flow again.
        ARouter.getInstance().build("/settings/main").navigation()
        return opened(SettingsActivity::class.java)
    }

    private fun switchOf(row: View) = row.findViewById<SwitchButton>(R.id.switch_button_list_item)

    @Test
    fun changingTheLanguageLogsOutOnTheServerFirst() {
        // Only the login state is checked afterwards, so the first language row is enough.
        settings(loggedIn = true).findViewById<View>(R.id.layout_settings_language).performClick()
        val languages = opened(SelectLanguageActivity::class.java)
        val list = languages.findViewById<RecyclerView>(R.id.rlv_language_list)
        // Without a size the RecyclerView has no child rows to click.
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        list.getChildAt(0).performClick()
        settle()
        assertFalse(UserProviderClient.isLoggedIn())
    }

    /** A finger's tap: only on a view that is shown. */
    private fun tap(v: View) {
        // Fails if the view is hidden, since performClick alone also works on views a user could
        // never reach.
        assertTrue(v.isShown)
        v.performClick()
        settle()
    }

    /** The settings as the main screen's mine tab opens them. */
    private fun settingsFrom(main: MainActivity): SettingsActivity {
        // Index 3 is the fourth bottom tab, which holds the settings icon tapped next.
        tap(main.findViewById<TabLayout>(R.id.tab_main_bottom_navi).getTabAt(3)!!.view)
        tap(main.findViewById(R.id.iv_mine_setting))
        return opened(SettingsActivity::class.java)
    }

    /** The main screen shown now: the app makes it anew after a language or night mode change. */
    private fun shownMain(): MainActivity {
        waitFor { MqttApplication.instance.topActivity is MainActivity }
        // Robolectric keeps finished screens alive: the splash, made anew for the night mode,
        // starts the main screen once more, which a device would not do
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return MqttApplication.instance.topActivity as MainActivity
    }

    @Test
    fun choosingChineseTurnsTheMainScreenChineseAndEnglishBack() {
        var main = startToMain()
        // Each pair is the language row to tap and the bottom tab texts expected afterwards. Row 1
        // must give zh and row 2 en, and Chinese goes first so the second pass proves English
        // comes back.
        for ((row, tabs) in listOf(1 to listOf("比赛", "关注", "直播", "我的"), 2 to listOf("Matches", "Following", "Live", "Me"))) {
            tap(settingsFrom(main).findViewById(R.id.layout_settings_language))
            val languages = opened(SelectLanguageActivity::class.java)
            tap(laidOut(languages.findViewById<RecyclerView>(R.id.rlv_language_list)).getChildAt(row))
            assertEquals(if (row == 1) "zh" else "en", LanguageManager.lazyInstance.getServerLanguage(languages))
            // Reassigned because the earlier main screen has been replaced; the next pass must
            // open settings from the new one.
            main = shownMain()
            assertEquals(tabs, shownTexts(main.findViewById(R.id.tab_main_bottom_navi)))
        }
    }

    @Test
    fun nightModeTurnsTheMainScreenDarkAndLightAgain() {
        var main = startToMain()
        // Dark first, then light, so the second pass checks the way back.
        for (dark in listOf(true, false)) {
            tap(settingsFrom(main).findViewById(R.id.layout_settings_night))
            val night = opened(NightSettingActivity::class.java)
            val follow = night.findViewById<View>(R.id.layout_settings_night_follow_system)
            if (switchOf(follow).isChecked) tap(follow) // no longer following the system: light is picked
            tap(night.findViewById(if (dark) R.id.layout_settings_night_dark else R.id.layout_settings_night_light))
            tap(night.findViewById(R.id.tv_save))
            // The choice is stored in preferences as the AppCompatDelegate mode constant.
            assertEquals(if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO, PrefsHelper.getInstance(night).nightMode)
            // the main screen made anew: dark background and light texts, or the other way round
            main = shownMain()
            // The decor view's background must be a plain ColorDrawable for this cast; its colour
            // is reused below as the contrast background.
            val window = (main.window.decorView.background as ColorDrawable).color
            val background = Color.luminance(window)
            val text = Color.luminance(main.findViewById<TextView>(R.id.layout_user_not_login).currentTextColor)
            // Color.luminance gives 0 for black and 1 for white. A dark theme passes with a
            // background under 0.1 and text over 0.6, and a light theme with the reverse, over 0.9
            // and under 0.2.
            assertTrue(if (dark) background < 0.1f && text > 0.6f else background > 0.9f && text < 0.2f)
            // the match tab's chosen sub-tab word, in colorPrimary, reads on the window at 3:1 or more
            tap(main.findViewById<TabLayout>(R.id.tab_main_bottom_navi).getTabAt(0)!!.view)
            // Selecting index 1 makes it the chosen sub-tab, so its word takes the selected colour
            // measured below.
            val live = main.findViewById<TabLayout>(R.id.tab_fg_match_sub).getTabAt(1)!!.apply { select() }
            val word = live.customView!!.findViewById<TextView>(R.id.tv_tab_match_list_status)
            // calculateContrast gives 1 for equal colours and 21 for black on white; the ratio is
            // the assertion message, so a failure shows the measured value.
            ColorUtils.calculateContrast(word.currentTextColor, window).let { assertTrue("$it", it >= 3) }
        }
    }

    @Test
    fun pushSwitchIsStoredByTheServer() {
        settings(loggedIn = true).findViewById<View>(R.id.layout_settings_push).performClick()
        val push = opened(PushSettingsDetailActivity::class.java)
        settle()
        val start = push.findViewById<View>(R.id.layout_settings_push_start)
        // Reading the server's value gives the start switch on for this user.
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
        // The end switch was not touched and stays on, so only the tapped setting changed.
        assertTrue(switchOf(again.findViewById(R.id.layout_settings_push_end)).isChecked)
    }

    @Test
    fun eventPopUpsAreChosenPerGame() {
        // No login here; the choices below are read back from local preferences, not from the
        // server.
        settings().findViewById<View>(R.id.layout_settings_event_popup).performClick()
        val games = opened(EventPopActivity::class.java)
        games.findViewById<View>(R.id.tv_event_popup_lol).performClick()
        val lol = opened(EventPopSettingActivity::class.java)
        // LOL has the dragon events too
        assertEquals(View.VISIBLE, lol.findViewById<View>(R.id.layout_event_settings_6).visibility)
        lol.findViewById<View>(R.id.layout_event_settings_1).performClick() // first blood off
        // The stored events are compared as one whole string, so adding or reordering event rows
        // changes the expected text.
        assertEquals("1011111", PrefsHelper.getInstance(lol).getLolEvents())
        // pop-ups off: the event rows can no longer be changed
        lol.findViewById<View>(R.id.layout_event_settings_allow_notify).performClick()
        assertEquals("0111", PrefsHelper.getInstance(lol).getLolSetting())
        // Row 0 stays in the layout but stops taking clicks.
        assertFalse(lol.findViewById<View>(R.id.layout_event_settings_0).isClickable)

        // The game list screen is still alive underneath, so its CSGO entry can be tapped without
        // going back.
        games.findViewById<View>(R.id.tv_event_popup_csgo).performClick()
        val csgo = opened(EventPopSettingActivity::class.java)
        // Row 6 is hidden for CSGO, unlike for LOL above.
        assertEquals(View.GONE, csgo.findViewById<View>(R.id.layout_event_settings_6).visibility)
        // Nothing is stored for CSGO because none of its rows was tapped; the LOL changes do not
        // write to it.
        assertEquals(null, PrefsHelper.getInstance(csgo).getCsgoEvents())
    }
}
