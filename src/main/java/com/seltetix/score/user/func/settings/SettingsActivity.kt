/*
 * Each row is a ListItemLayout that opens an ARouter path on tap. open() wires the rows that take
 * no arguments, and the push row is wired separately because it passes a game id.
 */
package com.seltetix.score.user.func.settings

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.ListItemLayout
import com.seltetix.score.user.R

/** The settings the mine page opens: a row for each settings screen. */
@Route(path = "/settings/main")
class SettingsActivity : MultipleLanActivity() {

    override fun getContentLayoutId() = R.layout.ac_settings_main

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.settings_title)
        open(R.id.layout_settings_language, "/settings/select_language")
        open(R.id.layout_settings_night, "/settings/night")
        open(R.id.layout_settings_event_popup, "/settings/event_popupwindow")
        // push settings are per game: those of the first game the user shows
        findViewById<ListItemLayout>(R.id.layout_settings_push).setOnClickListener {
            // The id is read on each tap, so a change of selected games is picked up without
            // reopening this screen.
            ARouter.getInstance().build("/settings/push/detail")
                .withInt("game_id", Game.loadSelectedGameItems(this).first().game.id)
                .navigation(this)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * row is a view id in ac_settings_main; the route opens with no extras.
     */
    private fun open(row: Int, path: String) {
        findViewById<ListItemLayout>(row).setOnClickListener { ARouter.getInstance().build(path).navigation(this) }
    }
}
