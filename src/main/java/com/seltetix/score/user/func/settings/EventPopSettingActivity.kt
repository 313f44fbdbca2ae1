/*
 * Lets the user choose, per game, whether event pop-ups appear, whether they vibrate, which
 * matches they cover and which in-game events trigger them; opened from a match, it also shows a
 * few match-page options. ARouter injects gameId and from. initData reads two per-game digit
 * strings from mPrefsHelper into eventSettingValues (general options) and eventValues (one flag
 * per event), then binds the rows. initView wires the click handlers, and each toggle or dialog
 * choice changes one slot and calls saveSetting, which rewrites both strings for the current game.
 * onDestroy broadcasts the match list type over RxBus, but only if it changed while the screen was
 * open.
 */
package com.seltetix.score.user.func.settings

import android.app.Dialog
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.opt as getCharOrEmpty
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.ListItemLayout
import com.seltetix.score.startup.R
import com.pellario.lib.rx.ext.dpToPx
import com.pellario.lib.rx.ext.setDialogFromBottom
import com.pellario.lib.rx.ext.setTopMargin
import com.pellario.lib.rx.ext.throttleClick
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.toolkit.widget.SwitchButton

@Route(path = "/settings/event_popupwindow/setting")
class EventPopSettingActivity : MultipleLanActivity() {

    /**
     * Eight density-independent pixels converted to pixels and truncated to Int, computed on first
     * use. It is the top gap that separates row groups when the screen is opened from settings.
     */
    private val dp8: Int by lazy { dpToPx(8f).toInt() }

    /**
     * Selector values passed to showEventDialog. typeInterface builds the interface-scope dialog,
     * and any other value builds the match-scope dialog.
     */
    val typeInterface = 0
    val typeMatch = 1

    /**
     * Holds -1 until ARouter.inject fills it. It is compared with Game ids to pick the prefs keys,
     * the row labels and which rows stay visible.
     */
    @Autowired(name = "game_id")
    @JvmField
    var gameId = -1

    /**
     * Only compared against fromSetting, so any value other than 0 takes the match-entry branch in
     * initView.
     */
    @Autowired(name = "from")
    @JvmField
    var from = 0 // 0： 设置中 1：从比赛进来

    /**
     * Value of from that selects the settings-entry layout. initView handles every other value,
     * fromMain included, as the match entry.
     */
    val fromSetting = 0
    val fromMain = 1

    /**
     * Evaluated once on first access and then cached, so later saves do not change it. It holds
     * the general-option digits for DOTA2, LOL or CSGO. It falls back to an empty string when the
     * prefs return null or when the game is not one of those three.
     */
    private val storedSetting by lazy {
        when (gameId) {
            Game.DOTA2.id -> mPrefsHelper.getDota2Setting() ?: ""
            Game.LOL.id -> mPrefsHelper.getLolSetting() ?: ""
            Game.CSGO.id -> mPrefsHelper.getCsgoSetting() ?: ""
            else -> ""
        }
    }

    // 0 开启通知 1 开启震动 2 显示赛事 3 显示比赛
    private val eventSettingValues = arrayOf<Int>(0, 0, 0, 0)

    // dota: 0 win 1 first_blood 2 first_tower 3 first_5_kill 4 first_10_kill
    // lol: 0 win 1 first_blood 2 first_tower 3 first_5_kill 4 first_10_kill 5 small_dragon 6 big_dragon
    // csgo: 0 win 1 r1 2 r16 3 first5_win 4 first10_win
    private val storedEvents by lazy {
        // Same per-game choice as storedSetting, but for the event-flag string, where the
        // character at position i is the flag for event key i.
        when (gameId) {
            Game.DOTA2.id -> mPrefsHelper.getDota2Events() ?: ""
            Game.LOL.id -> mPrefsHelper.getLolEvents() ?: ""
            Game.CSGO.id -> mPrefsHelper.getCsgoEvents() ?: ""
            else -> ""
        }
    }
    /**
     * Maps event index to 1 (on) or 0 (off). Keys run 0 to 6 for LOL and 0 to 4 for other games.
     * SparseIntArray keeps its keys sorted, and saveSetting relies on that order when it writes
     * the values back as digits.
     */
    private val eventValues = SparseIntArray()

    /**
     * Match list type captured in initView, so that onDestroy can tell whether the user changed it
     * on this screen.
     */
    private var oldMatchUIType = 0

    override fun getContentLayoutId(): Int = R.layout.ac_event_popup_setting

    /**
     * Both value stores are filled from prefs before any view is touched, because every switch
     * state and row text below is read from them. The option rows are shared by all games: slot 0
     * is always the win event, slots 1 to 4 get game-specific labels and icons, and only LOL uses
     * slots 5 and 6.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        loadEventSettings()
        loadEventValues()

        val swBtnAllowNotify = findViewById<ListItemLayout>(R.id.layout_event_settings_allow_notify)
                .findViewById<SwitchButton>(R.id.switch_button_list_item)
        // The notify state also drives setSettingItemsEnabled. With notifications off, the
        // dependent rows start dimmed and unclickable.
        swBtnAllowNotify.isChecked = eventSettingValues[0] == 1
        setSettingItemsEnabled(eventSettingValues[0] == 1)
        val swBtnAllowVibration = findViewById<ListItemLayout>(R.id.layout_event_settings_allow_vibration)
                .findViewById<SwitchButton>(R.id.switch_button_list_item)
        swBtnAllowVibration.isChecked = eventSettingValues[1] == 1

        val layoutInterface = findViewById<ListItemLayout>(R.id.layout_event_settings_interface)
        // Only the value 1 shows the "all" text; 2, 0 or any other value shows the match-only
        // text. Example: a stored setting of "1121" gives notify on, vibration on, interface set
        // to match only, and match scope set to all.
        layoutInterface.setContentText(
                if (eventSettingValues[2] == 1) resources.getString(R.string.event_popup_all)
                else resources.getString(R.string.event_popup_match_only)
        )
        val layoutMatch = findViewById<ListItemLayout>(R.id.layout_event_settings_match)
        layoutMatch.setContentText(
                if (eventSettingValues[3] == 1) resources.getString(R.string.event_popup_match_all)
                else resources.getString(R.string.event_popup_match_follow)
        )


        /* Game Win */
        val layoutWin = findViewById<ListItemLayout>(R.id.layout_event_settings_0)
        // The win row is labelled in code here for every game. Its per-game differences come only
        // from the when block below.
        layoutWin.setLabelText(layoutWin.resources.getString(R.string.game_win))
        layoutWin.setLabelDrawableStart(layoutWin.resources.getDrawable(R.drawable.icon_event_popup_setting_win))
        val swBtnWin = layoutWin.findViewById<SwitchButton>(R.id.switch_button_list_item)
        // get(key, 1) returns 1 when the key was never put, so an absent flag shows as checked.
        swBtnWin.isChecked = eventValues.get(0, 1) == 1


        // DOTA2 and CSGO use five events and hide slots 5 and 6. LOL fills all seven slots. KOG
        // hides every event row and the four pop-up rows. For any other id nothing here runs, and
        // the rows keep their layout defaults.
        when (gameId) {
            Game.DOTA2.id -> {
                findViewById<FrameLayout>(R.id.layout_event_settings_5).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_6).visibility = View.GONE

                /* First Blood */
                val layoutFirstBlood = findViewById<ListItemLayout>(R.id.layout_event_settings_1)
                layoutFirstBlood.setLabelText(layoutFirstBlood.resources.getString(R.string.match_detail_first_blood))
                layoutFirstBlood.setLabelDrawableStart(layoutFirstBlood.resources.getDrawable(R.drawable.icon_event_popup_setting_first_blood))
                val swBtnFirstBlood = layoutFirstBlood.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstBlood.isChecked = eventValues.get(1, 1) == 1

                /* First Tower */
                val layoutFirstTower = findViewById<ListItemLayout>(R.id.layout_event_settings_2)
                layoutFirstTower.setLabelText(layoutFirstTower.resources.getString(R.string.match_detail_first_tower))
                // The first-tower icon is the only visual difference from the LOL branch for this
                // slot; the LOL branch uses its own tower drawable.
                layoutFirstTower.setLabelDrawableStart(layoutFirstTower.resources.getDrawable(R.drawable.icon_event_popup_setting_first_tower_dota2))
                val swBtnFirstTower = layoutFirstTower.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstTower.isChecked = eventValues.get(2, 1) == 1

                /* First 5 Kill */
                val layoutFirstFiveKill = findViewById<ListItemLayout>(R.id.layout_event_settings_3)
                layoutFirstFiveKill.setLabelText(layoutFirstFiveKill.resources.getString(R.string.match_detail_first_five_kill))
                layoutFirstFiveKill.setLabelDrawableStart(layoutFirstFiveKill.resources.getDrawable(R.drawable.icon_event_popup_setting_first_5_kill))
                val swBtnFirstFiveKill = layoutFirstFiveKill.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstFiveKill.isChecked = eventValues.get(3, 1) == 1

                /* First Ten Kill */
                val layoutFirstTenKill = findViewById<ListItemLayout>(R.id.layout_event_settings_4)
                layoutFirstTenKill.setLabelText(layoutFirstTenKill.resources.getString(R.string.match_detail_first_ten_kill))
                layoutFirstTenKill.setLabelDrawableStart(layoutFirstTenKill.resources.getDrawable(R.drawable.icon_event_popup_setting_first_10_kill))
                val swBtnFirstTenKill = layoutFirstTenKill.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstTenKill.isChecked = eventValues.get(4, 1) == 1
            }

            Game.LOL.id -> {
                /* First Blood */
                val layoutFirstBlood = findViewById<ListItemLayout>(R.id.layout_event_settings_1)
                layoutFirstBlood.setLabelText(layoutFirstBlood.resources.getString(R.string.match_detail_first_blood))
                layoutFirstBlood.setLabelDrawableStart(layoutFirstBlood.resources.getDrawable(R.drawable.icon_event_popup_setting_first_blood))
                val swBtnFirstBlood = layoutFirstBlood.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstBlood.isChecked = eventValues.get(1, 1) == 1

                /* First Tower */
                val layoutFirstTower = findViewById<ListItemLayout>(R.id.layout_event_settings_2)
                layoutFirstTower.setLabelText(layoutFirstTower.resources.getString(R.string.match_detail_first_tower))
                layoutFirstTower.setLabelDrawableStart(layoutFirstTower.resources.getDrawable(R.drawable.icon_event_popup_setting_first_tower_lol))
                val swBtnFirstTower = layoutFirstTower.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstTower.isChecked = eventValues.get(2, 1) == 1

                /* First 5 Kill */
                val layoutFirstFiveKill = findViewById<ListItemLayout>(R.id.layout_event_settings_3)
                layoutFirstFiveKill.setLabelText(layoutFirstFiveKill.resources.getString(R.string.match_detail_first_five_kill))
                layoutFirstFiveKill.setLabelDrawableStart(layoutFirstFiveKill.resources.getDrawable(R.drawable.icon_event_popup_setting_first_5_kill))
                val swBtnFirstFiveKill = layoutFirstFiveKill.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstFiveKill.isChecked = eventValues.get(3, 1) == 1

                /* First Ten Kill */
                val layoutFirstTenKill = findViewById<ListItemLayout>(R.id.layout_event_settings_4)
                layoutFirstTenKill.setLabelText(layoutFirstTenKill.resources.getString(R.string.match_detail_first_ten_kill))
                layoutFirstTenKill.setLabelDrawableStart(layoutFirstTenKill.resources.getDrawable(R.drawable.icon_event_popup_setting_first_10_kill))
                val swBtnFirstTenKill = layoutFirstTenKill.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstTenKill.isChecked = eventValues.get(4, 1) == 1

                /* Small Dragon */
                val layoutSmallDragon = findViewById<ListItemLayout>(R.id.layout_event_settings_5)
                layoutSmallDragon.setLabelText(layoutSmallDragon.resources.getString(R.string.match_detail_first_small_dragon))
                layoutSmallDragon.setLabelDrawableStart(layoutSmallDragon.resources.getDrawable(R.drawable.icon_event_popup_setting_small_dragon))
                val swBtnSmallDragon = layoutSmallDragon.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnSmallDragon.isChecked = eventValues.get(5, 1) == 1

                /* Big Dragon */
                val layoutBigDragon = findViewById<ListItemLayout>(R.id.layout_event_settings_6)
                layoutBigDragon.setLabelText(layoutBigDragon.resources.getString(R.string.match_detail_first_big_dragon))
                layoutBigDragon.setLabelDrawableStart(layoutBigDragon.resources.getDrawable(R.drawable.icon_event_popup_setting_big_dragon))
                val swBtnBigDragon = layoutBigDragon.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnBigDragon.isChecked = eventValues.get(6, 1) == 1
            }

            Game.CSGO.id -> {
                /* Small Dragon */
                findViewById<FrameLayout>(R.id.layout_event_settings_5).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_6).visibility = View.GONE
                /* R1*/
                val layoutR1 = findViewById<ListItemLayout>(R.id.layout_event_settings_1)
                // The CSGO labels R1 and R16 are literal text, not string resources, so they read
                // the same in every language.
                layoutR1.setLabelText("R1")
                layoutR1.setLabelDrawableStart(layoutR1.resources.getDrawable(R.drawable.icon_event_popup_setting_r1))
                val swBtnR1 = layoutR1.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnR1.isChecked = eventValues.get(1, 1) == 1

                /* R16*/
                val layoutR16 = findViewById<ListItemLayout>(R.id.layout_event_settings_2)
                layoutR16.setLabelText("R16")
                layoutR16.setLabelDrawableStart(layoutR16.resources.getDrawable(R.drawable.icon_event_popup_setting_r16))
                val swBtnR16 = layoutR16.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnR16.isChecked = eventValues.get(2, 1) == 1

                /* First 5 Win */
                val layoutFirstFiveWin = findViewById<ListItemLayout>(R.id.layout_event_settings_3)
                layoutFirstFiveWin.setLabelText(layoutFirstFiveWin.resources.getString(R.string.match_detail_data_first_win_5))
                layoutFirstFiveWin.setLabelDrawableStart(layoutFirstFiveWin.resources.getDrawable(R.drawable.icon_event_popup_setting_first_5_win))
                val swBtnFirstFiveWin = layoutFirstFiveWin.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstFiveWin.isChecked = eventValues.get(3, 1) == 1

                /* First 10 Win */
                val layoutFirstTenWin = findViewById<ListItemLayout>(R.id.layout_event_settings_4)
                layoutFirstTenWin.setLabelText(layoutFirstTenWin.resources.getString(R.string.match_detail_data_first_win_10))
                layoutFirstTenWin.setLabelDrawableStart(layoutFirstTenWin.resources.getDrawable(R.drawable.icon_event_popup_setting_first_10_win))
                val swBtnFirstTenWin = layoutFirstTenWin.findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnFirstTenWin.isChecked = eventValues.get(4, 1) == 1
            }

            // With everything here hidden, only the rows that initView shows for the match entry
            // can remain on screen for this game.
            Game.KOG.id -> {
                findViewById<FrameLayout>(R.id.layout_event_settings_0).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_1).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_2).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_3).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_4).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_5).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_6).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_allow_notify).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_allow_vibration).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_interface).visibility = View.GONE
                findViewById<FrameLayout>(R.id.layout_event_settings_match).visibility = View.GONE
            }
        }

    }

    /**
     * Injection must come first, because the branch on from and the push-detail route both read
     * injected fields. Every row handler below flips its own SwitchButton by hand, because the
     * whole ListItemLayout is the click target, not the switch.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // This fills gameId and from. The lazy storedSetting and storedEvents read gameId on first
        // access, so neither may be touched before this runs, or they stay fixed to the default -1
        // and load an empty string.
        ARouter.getInstance().inject(this)

        // The interface-scope row is hidden for every entry path, even though initData already set
        // its text and a click handler is attached below.
        findViewById<ListItemLayout>(R.id.layout_event_settings_interface).visibility = View.GONE

        // Read before any handler can change it, so the value reflects the type on entry.
        oldMatchUIType = mPrefsHelper.getMatchListType(this)

        // Settings entry: the three match-only rows are hidden, and dp8 gaps are added above the
        // win row and the match-scope row to split the list into groups.
        if (from == fromSetting) {
            setTitle(R.string.event_popup_setting)
            findViewById<ListItemLayout>(R.id.layout_event_settings_show_match_list_type).visibility = View.GONE
            findViewById<ListItemLayout>(R.id.layout_event_settings_chat_translate).visibility = View.GONE
            findViewById<ListItemLayout>(R.id.layout_event_to_push_match).visibility = View.GONE

            findViewById<ListItemLayout>(R.id.layout_event_settings_0).setTopMargin(dp8)
            findViewById<ListItemLayout>(R.id.layout_event_settings_match).setTopMargin(dp8)
        } else {
            // Match entry: the title becomes the game name, the three extra rows are shown with
            // their own handlers, and the top gaps are removed.
            setTitle(Game.getNameById(gameId))

            findViewById<ListItemLayout>(R.id.layout_event_settings_chat_translate).apply {
                visibility = View.VISIBLE
                // Opens the translate screen by route path; no extras are passed.
                throttleClick {
                    RouteFactory.buildPostcard("/match/chat/translate").navigation()
                }
            }

            findViewById<ListItemLayout>(R.id.layout_event_settings_show_match_list_type).apply {
                visibility = View.VISIBLE
                // Checked means list type 0. The click below flips the switch and writes 0 when it
                // is now checked and 1 when it is not, keeping switch and stored type in step.
                // This value is written directly, not through saveSetting.
                findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked = mPrefsHelper.getMatchListType(this@EventPopSettingActivity) == 0
                throttleClick {
                    val btnFollow = findViewById<SwitchButton>(R.id.switch_button_list_item)
                    btnFollow.isChecked = !btnFollow.isChecked
                    mPrefsHelper.setMatchListType(if (!btnFollow.isChecked) 1 else 0)
                }
            }

            findViewById<ListItemLayout>(R.id.layout_event_to_push_match).apply {
                visibility = View.VISIBLE
                throttleClick {
                    // Forwards the same gameId under the "game_id" key, so the push detail screen
                    // opens for the game being configured.
                    RouteFactory.buildPostcard("/settings/push/detail").withInt("game_id", gameId).navigation()
                }
            }

            findViewById<ListItemLayout>(R.id.layout_event_settings_0).setTopMargin(0)
            findViewById<ListItemLayout>(R.id.layout_event_settings_interface).setTopMargin(0)
        }

        // 默认开启通知
        findViewById<ListItemLayout>(R.id.layout_event_settings_allow_notify).apply {
            // Besides saving, this toggle enables or disables the dependent rows at once, so
            // turning notifications off immediately greys out vibration, the event rows and both
            // scope rows.
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                setSettingItemsEnabled(status == 1)
                eventSettingValues[0] = status
                saveSetting()
            }
        }

        // 默认开启振动
        findViewById<ListItemLayout>(R.id.layout_event_settings_allow_vibration).apply {
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                // Vibration only changes slot 1 of eventSettingValues and does not affect any
                // other row.
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                eventSettingValues[1] = status
                saveSetting()
            }
        }

        // Win
        findViewById<ListItemLayout>(R.id.layout_event_settings_0).apply {
            // Every event row follows the same pattern: layout slot n writes key n of eventValues.
            // A row's slot number must therefore match the event index listed above storedEvents
            // for each game. For example, slot 1 is first blood for DOTA2 and LOL, but R1 for
            // CSGO.
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                eventValues.put(0, status)
                saveSetting()
            }
        }

        // First Blood First Tower
        findViewById<ListItemLayout>(R.id.layout_event_settings_1).apply {
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                // Keys written by hidden rows cannot change, because a hidden view receives no
                // clicks. For DOTA2 and CSGO, only keys 0 to 4 are ever updated.
                eventValues.put(1, status)
                saveSetting()
            }
        }

        findViewById<ListItemLayout>(R.id.layout_event_settings_2).apply {
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                eventValues.put(2, status)
                saveSetting()
            }
        }

        // First 5 Kill First 10 Kill
        findViewById<ListItemLayout>(R.id.layout_event_settings_3).apply {
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                eventValues.put(3, status)
                saveSetting()
            }
        }

        findViewById<ListItemLayout>(R.id.layout_event_settings_4).apply {
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                eventValues.put(4, status)
                saveSetting()
            }
        }

        // Small Dragon & Big Dragon
        findViewById<ListItemLayout>(R.id.layout_event_settings_5).apply {
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                eventValues.put(5, status)
                saveSetting()
            }
        }

        findViewById<ListItemLayout>(R.id.layout_event_settings_6).apply {
            throttleClick {
                val swBtnItem = findViewById<SwitchButton>(R.id.switch_button_list_item)
                swBtnItem.isChecked = !swBtnItem.isChecked
                val status = if (swBtnItem.isChecked) 1 else 0
                eventValues.put(6, status)
                saveSetting()
            }
        }

        // 比赛界面
        findViewById<ListItemLayout>(R.id.layout_event_settings_interface).apply {
            // The dialog is created on each click, so its highlighted option always reflects the
            // current slot 2 value.
            throttleClick {
                showEventDialog(typeInterface)
            }
        }

        // 赛事界面
        findViewById<ListItemLayout>(R.id.layout_event_settings_match).apply {
            // Opens the match-scope dialog, which edits slot 3 of eventSettingValues.
            throttleClick {
                showEventDialog(typeMatch)
            }
        }
    }

    /**
     * The type is read again from prefs and posted under GameManager.uiTypeEventKey() only when it
     * differs from the value captured on entry. Toggling the switch twice therefore posts nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mPrefsHelper.getMatchListType(this) != oldMatchUIType) {
            RxBus.getDefault().post(GameManager.uiTypeEventKey(), mPrefsHelper.getMatchListType(this))
        }
    }

    /**
     * Any type other than typeInterface selects the match dialog. The dialog is stored in the
     * inherited mDialog field, and the option handlers close it through dismissDialog.
     */
    private fun showEventDialog(type: Int) {
        val dialog = Dialog(this, R.style.FromBottomDialogStyle)
        dialog.setDialogFromBottom()
        dialog.setContentView(
                if (type == typeInterface) createInterfaceDialogView() else createMatchDialogView()
        )
        dialog.show()
        mDialog = dialog
    }

    /**
     * Reuses a two-option picker layout. The first option writes 1 (all) into slot 2, and the
     * second writes 2 (match only). updateSelectedUI highlights the option that matches the stored
     * value; with a value of 0 or any other value, neither option is highlighted.
     */
    private fun createInterfaceDialogView(): View =
            LayoutInflater.from(this).inflate(R.layout.dialog_select_user_avatar, null).apply {
                findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.event_popup_interface)
                val tvAll = findViewById<TextView>(R.id.tv_dialog_avatar_option_album).apply {
                    setText(R.string.event_popup_all)
                    updateSelectedUI(eventSettingValues[2] == 1, this)
                }
                tvAll.throttleClick {
                    // The qualified this is needed because inside apply the receiver is the
                    // inflated dialog view, while the row to update belongs to the activity. The
                    // row text is updated before saving and closing.
                    this@EventPopSettingActivity.findViewById<ListItemLayout>(R.id.layout_event_settings_interface).setContentText(tvAll.resources.getString(R.string.event_popup_all))
                    eventSettingValues[2] = 1
                    saveSetting()
                    dismissDialog()
                }

                val tvMatchOnly = findViewById<TextView>(R.id.tv_dialog_avatar_option_photo).apply {
                    setText(R.string.event_popup_match_only)
                    updateSelectedUI(eventSettingValues[2] == 2, this)
                }
                // Mirrors the "all" handler, with value 2 and the match-only text.
                tvMatchOnly.throttleClick {
                    this@EventPopSettingActivity.findViewById<ListItemLayout>(R.id.layout_event_settings_interface).setContentText(tvMatchOnly.resources.getString(R.string.event_popup_match_only))
                    eventSettingValues[2] = 2
                    saveSetting()
                    dismissDialog()
                }
                // Cancel closes the dialog without writing anything, using a plain click listener
                // rather than throttleClick.
                findViewById<TextView>(R.id.tv_dialog_avatar_cancel).setOnClickListener {
                    dismissDialog()
                }
            }

    /**
     * Same structure as the interface dialog, but for slot 3: the first option means all matches
     * (1), the second means followed matches only (2), and the row updated is the match-scope row.
     */
    private fun createMatchDialogView(): View =
            LayoutInflater.from(this).inflate(R.layout.dialog_select_user_avatar, null).apply {
                findViewById<TextView>(R.id.tv_dialog_title).setText(R.string.event_popup_match)
                val tvMatchAll = findViewById<TextView>(R.id.tv_dialog_avatar_option_album).apply {
                    setText(R.string.event_popup_match_all)
                    updateSelectedUI(eventSettingValues[3] == 1, this)
                }
                tvMatchAll.throttleClick {
                    this@EventPopSettingActivity.findViewById<ListItemLayout>(R.id.layout_event_settings_match).setContentText(tvMatchAll.resources.getString(R.string.event_popup_match_all))
                    eventSettingValues[3] = 1
                    saveSetting()
                    dismissDialog()
                }

                val tvMatchFollow = findViewById<TextView>(R.id.tv_dialog_avatar_option_photo).apply {
                    setText(R.string.event_popup_match_follow)
                    updateSelectedUI(eventSettingValues[3] == 2, this)
                }
                // Writes 2 into slot 3. initData later shows the followed text for any value other
                // than 1.
                tvMatchFollow.throttleClick {
                    this@EventPopSettingActivity.findViewById<ListItemLayout>(R.id.layout_event_settings_match).setContentText(tvMatchFollow.resources.getString(R.string.event_popup_match_follow))
                    eventSettingValues[3] = 2
                    saveSetting()
                    dismissDialog()
                }
                findViewById<TextView>(R.id.tv_dialog_avatar_cancel).setOnClickListener {
                    dismissDialog()
                }
            }

    /**
     * The selected option gets white text on the primary colour; an unselected one gets primary
     * text on a white background.
     */
    private fun updateSelectedUI(selected: Boolean, view: TextView) {
        if (selected) {
            view.setTextColor(ContextCompat.getColor(this, R.color.textColorWhite))
            view.setBackgroundResource(R.color.colorPrimary)
        } else {
            view.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary))
            view.setBackgroundResource(R.color.contentBackgroundWhite)
        }
    }

    /**
     * Reads positions 0 to 3 of storedSetting. Any position whose value does not parse as an Int
     * becomes 1, which means notifications and vibration on, and "all" for both scope choices.
     */
    private fun loadEventSettings() {
        for (i in 0..3) {
            eventSettingValues[i] = storedSetting.getCharOrEmpty(i).toIntOrNull() ?: 1
        }
    }

    /**
     * Dims every row that depends on notifications to alpha 0.3 and sets it unclickable:
     * vibration, event slots 0 to 6, and both scope rows. The notify row itself is left active so
     * it can be switched back on.
     */
    private fun setSettingItemsEnabled(enabled: Boolean) {
        findViewById<ListItemLayout>(R.id.layout_event_settings_allow_vibration).apply {
            isClickable = enabled
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_0).apply {
            isClickable = enabled
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_1).apply {
            isClickable = enabled
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_2).apply {
            isClickable = enabled
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_3).apply {
            isClickable = enabled
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_4).apply {
            isClickable = enabled
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_5).apply {
            isClickable = enabled
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_6).apply {
            isClickable = enabled
        }

        findViewById<ListItemLayout>(R.id.layout_event_settings_interface).apply {
            isClickable = enabled
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_match).apply {
            isClickable = enabled
        }

        val alpha = if (enabled) 1f else 0.3f
        findViewById<ListItemLayout>(R.id.layout_event_settings_allow_vibration).apply {
            setAlpha(alpha)
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_0).apply {
            setAlpha(alpha)
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_1).apply {
            setAlpha(alpha)
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_2).apply {
            setAlpha(alpha)
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_3).apply {
            setAlpha(alpha)
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_4).apply {
            setAlpha(alpha)
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_5).apply {
            setAlpha(alpha)
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_6).apply {
            setAlpha(alpha)
        }

        findViewById<ListItemLayout>(R.id.layout_event_settings_interface).apply {
            setAlpha(alpha)
        }
        findViewById<ListItemLayout>(R.id.layout_event_settings_match).apply {
            setAlpha(alpha)
        }
    }

    private fun loadEventValues() {
        // maxLen is the last index, not a count, because the loop below is inclusive. LOL gets
        // keys 0 to 6 (seven events), and every other game gets keys 0 to 4. Example: DOTA2 with
        // "10110" stored gives keys 0 to 4 the values 1, 0, 1, 1, 0.
        val maxLen = if (gameId == Game.LOL.id)  6 else 4
        for (i in 0..maxLen) {
            // Any position that does not parse as an Int turns that event on.
            val status = storedEvents.getCharOrEmpty(i).toIntOrNull() ?: 1
            eventValues.put(i, status)
        }
    }

    /**
     * Example: eventSettingValues [1, 0, 2, 1] and eventValues {0:1, 1:0, 2:1, 3:1, 4:0} are
     * written as "1021" and "10110". Every value is a single digit, and the loaders read them back
     * by position. Nothing is written for games other than DOTA2, LOL and CSGO.
     */
    fun saveSetting() {
        val settingDigits = StringBuffer("")
        eventSettingValues.forEach {
            settingDigits.append(it)
        }

        val eventDigits = StringBuffer("")
        // valueAt walks the array by position. Because the keys are sorted and contiguous from 0,
        // position i holds event i, so digit order matches event order.
        for (i in 0 until eventValues.size()) {
            // 取出eventValues里面的每一个Key所对应的Value
            val value = eventValues.valueAt(i)
            eventDigits.append(value)
        }

        // Settings and events are always written as a pair for the same game, so the two strings
        // stay consistent with each other.
        if (gameId == Game.DOTA2.id) {
            mPrefsHelper.setDota2Setting(settingDigits.toString())
            mPrefsHelper.setDota2Events(eventDigits.toString())
        } else if (gameId == Game.LOL.id) {
            mPrefsHelper.setLolSetting(settingDigits.toString())
            mPrefsHelper.setLolEvents(eventDigits.toString())
        } else if (gameId == Game.CSGO.id) {
            mPrefsHelper.setCsgoSetting(settingDigits.toString())
            mPrefsHelper.setCsgoEvents(eventDigits.toString())
        }
    }
}
