/*
 * Lets the user choose between following the system theme and a fixed light or dark mode. The
 * stored night mode, read through mPrefsHelper, sets the starting state of the switch, the radio
 * rows and the status bar icons. Clicking the rows only changes the on-screen state. Save turns
 * that state into an AppCompatDelegate mode and assigns it to mNightMode. The setter of mNightMode
 * then stores it, applies it, broadcasts it and closes the screen.
 */
package com.seltetix.score.user.func.settings

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.score.startup.R
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.toolkit.utils.StatusBarUtils
import com.pellario.lib.rx.ext.click
import com.pellario.lib.toolkit.utils.StatusBarHelper
import com.pellario.lib.toolkit.widget.SwitchButton
import kotlinx.android.synthetic.main.ac_night_setting.*
import kotlinx.android.synthetic.main.toolbar_night_setting.*

@Route(path = "/settings/night")
class NightSettingActivity : MultipleLanActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.ac_night_setting
    }

    override fun getToolbarLayoutId(): Int {
        return R.layout.toolbar_night_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.contentBackgroundWhite), 0)

        if (mNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            layout_settings_night_follow_system.findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked = true
            showNightItemUI(true)

            // The night bits of the system uiMode are masked out, so the status bar gets
            // light-mode (dark) icons only when the system is not in dark mode.
            val systemDark = Resources.getSystem().configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            StatusBarUtils.setLightStatusBar(this, !systemDark)
        } else {
            layout_settings_night_follow_system.findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked = false
            showNightItemUI(false, mNightMode)
            // Only MODE_NIGHT_YES turns light status bar icons off; MODE_NIGHT_NO and any other
            // stored value keep them.
            StatusBarUtils.setLightStatusBar(this, mNightMode != AppCompatDelegate.MODE_NIGHT_YES)
        }

        layout_settings_night_follow_system.click {
            val switchBtn = layout_settings_night_follow_system.findViewById<SwitchButton>(R.id.switch_button_list_item)
            // The click lands on the whole row, so the new state is the inverse of the switch's
            // current one. showNightItemUI(checked) then resets the radios; turning follow-system
            // off preselects light through the default parameter.
            val checked = !switchBtn.isChecked
            layout_settings_night_follow_system.findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked = checked
            showNightItemUI(checked)
        }

        layout_settings_night_light.click {
            // Each row toggles its own radio, so the user can uncheck it and leave neither
            // checked; checking one clears the other, so at most one is checked.
            lightRadioBtn.isChecked = lightRadioBtn.isChecked.not()
            if (lightRadioBtn.isChecked) {
                darkRadioBtn.isChecked = false
            }
        }
        layout_settings_night_dark.click {
            darkRadioBtn.isChecked = darkRadioBtn.isChecked.not()
            if (darkRadioBtn.isChecked) {
                lightRadioBtn.isChecked = false
            }
        }

        iv_back.click {
            finish()
        }
        tv_save.click {
            val nightMode: Int
            if (layout_settings_night_follow_system.findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked) {
                nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            } else {
                // If follow-system is off but neither radio is checked, the saved mode still falls
                // back to MODE_NIGHT_FOLLOW_SYSTEM.
                nightMode = when {
                    lightRadioBtn.isChecked -> AppCompatDelegate.MODE_NIGHT_NO
                    darkRadioBtn.isChecked -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            }

            // This assignment runs the property setter, so saving always stores the mode, applies
            // it and finishes the activity.
            mNightMode = nightMode
        }
    }

    // Both rows contain a view with the same id rbtn_list_item, so each lookup is scoped to its
    // own row. The lazy delegate resolves it on first use, after the layout is inflated.
    private val lightRadioBtn by lazy {
        layout_settings_night_light.findViewById<RadioButton>(R.id.rbtn_list_item)
    }
    private val darkRadioBtn by lazy {
        layout_settings_night_dark.findViewById<RadioButton>(R.id.rbtn_list_item)
    }

    // Has no backing field: every read goes to mPrefsHelper.nightMode, and every write has the
    // side effects below.
    private var mNightMode: Int
        get() = mPrefsHelper.nightMode
        set(value) {
            mPrefsHelper.nightMode = value
            // Applies the mode app-wide straight away, which can recreate activities that are
            // running.
            AppCompatDelegate.setDefaultNightMode(value)
            // Notifies RxBus subscribers of GameManager's night mode event so other screens can
            // react.
            RxBus.getDefault().post(GameManager.nightModeEvent(), true)

            finish()
        }

    /**
     * 显示夜间模式UI
     *
     * @param isFollowSystem 是否以系统模式显示
     * @param type           若非系统模式，选中的是深色模式还是浅色模式，默认浅色
     */
    private fun showNightItemUI(isFollowSystem: Boolean, type: Int = AppCompatDelegate.MODE_NIGHT_NO) {
        // In follow-system mode both labels use the secondary text color, so the disabled choices
        // look muted.
        val colorTitle = ContextCompat.getColor(this, if (isFollowSystem) R.color.textColorSecondary else R.color.textColorPrimary)
        layout_settings_night_light.setLabelTextColor(colorTitle)
        layout_settings_night_dark.setLabelTextColor(colorTitle)
        if (isFollowSystem) {

            // Follow-system mode disables both rows and unchecks both radios.
            layout_settings_night_light.isEnabled = false
            lightRadioBtn.isChecked = false

            darkRadioBtn.isChecked = false

            layout_settings_night_dark.isEnabled = false
        } else {
            layout_settings_night_light.isEnabled = true
            // Any type other than MODE_NIGHT_NO checks dark; for example a stored MODE_NIGHT_YES
            // checks darkRadioBtn and unchecks light.
            if (type == AppCompatDelegate.MODE_NIGHT_NO) {
                lightRadioBtn.isChecked = true
                darkRadioBtn.isChecked = false
            } else {
                lightRadioBtn.isChecked = false
                darkRadioBtn.isChecked = true
            }
            layout_settings_night_dark.isEnabled = true
        }
    }
}
