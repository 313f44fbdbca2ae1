/*
 * Shows three on/off switches for one game's push notifications, backed by a map from setting key
 * (1, 2, 3) to value, where 1 means enabled and 2 disabled. initData fills that map either from an
 * integer list passed in the intent or, when that list is missing or empty, from the view model's
 * fetched settings. It then syncs the switches, and clicking a row flips its switch and sends the
 * new value through saveSetting.
 */
package com.seltetix.score.user.func.settings

import android.os.Bundle
import android.util.SparseIntArray
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.ListItemLayout
import com.seltetix.commonjisu.vm.CommonViewModel
import com.seltetix.score.user.R
import com.pellario.lib.rx.ext.clicks
import com.pellario.lib.rx.ext.mutObserve
import com.pellario.lib.toolkit.widget.SwitchButton
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(
    path = "/settings/push/detail",
    extras = 1
)
class PushSettingsDetailActivity : MultipleLanActivity() {
    override fun getContentLayoutId() = R.layout.activity_push_settings_detail
    private val viewModel by viewModel<CommonViewModel>()

    @JvmField
    @Autowired(name = "game_id")
    var gameId = -1

    /**
     * Keys are row index + 1; a key with no entry reads as 1 (enabled), both when showing switches
     * and when saving.
     */
    private val settingDetailList = SparseIntArray()

    private val gamePushDetailView by lazy {
        arrayOf(
            findViewById<ListItemLayout>(R.id.layout_settings_push_start),
            findViewById<ListItemLayout>(R.id.layout_settings_push_score),
            findViewById<ListItemLayout>(R.id.layout_settings_push_end)
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Rows for other games are dropped; a missing key becomes -1 and a missing value 1, so a
        // row [5, 2] with gameId 5 stores key 2 as enabled.
        viewModel.pushSettingResult.mutObserve(this, { response ->
            if (response != null) {
                // each row is [game id, setting key, setting value]
                response.list.filter { (it.getOrNull(0) ?: -1) == gameId }
                    .forEachIndexed { index, list ->
                        settingDetailList.put(list.getOrNull(1) ?: -1, list.getOrNull(2) ?: 1)
                    }
                applyCheckedStates()
            }
        }) { dismissLoading() }

        intent.getIntegerArrayListExtra("setting")
            .let {
                if (it.isNullOrEmpty()) {
                    viewModel.getPushSetting()
                } else {
                    // The list is positional: element 0 becomes key 1, so [1, 2, 1] disables only
                    // the score row.
                    it.forEachIndexed { index, i -> settingDetailList.put(index + 1, i) }
                    applyCheckedStates()
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        title = Game.getGameName(gameId)
    }

    private fun applyCheckedStates() {
        // Row order start, score, end maps to keys 1, 2, 3.
        gamePushDetailView.forEachIndexed { index, listItemLayout ->
            listItemLayout.findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked =
                (settingDetailList.get(index + 1, 1) == 1)
            listItemLayout.clicks {
                listItemLayout.findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked =
                    !listItemLayout.findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked
                // 1 = enabled, 2 = disabled
                settingDetailList.put(
                    index + 1,
                    if (listItemLayout.findViewById<SwitchButton>(R.id.switch_button_list_item).isChecked) 1 else 2
                )
                // Sends only the toggled key; the map already holds its new value.
                saveSetting(index + 1)
            }
        }
    }

    /**
     * index is the setting key, not the row position.
     */
    fun saveSetting(index: Int) {
        viewModel.setPushSetting(
            gameId,
            index,
            settingDetailList.get(index, 1)
        )
    }
}
