/*
 * Loads every game with Game.loadGameItems into GameManagerAdapter, where each row's selected flag
 * is toggled. Done maps the adapter's list, in its order, to GameManagerSp items of game id and
 * flag. It serialises them with Gson and saves the JSON through PrefsHelper.
 */
package com.seltetix.score.user.func.main

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.model.GameManagerSp
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.startup.R
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.rx.ext.click

/**
 * The user's games (the game tabs): each is shown or hidden with its row's button; Done stores the
 * list and tells the screens that show game tabs.
 */
@Route(path = "/follow/game/main")
class GameManagerActivity : MultipleLanActivity() {

    private lateinit var mAdapter: GameManagerAdapter

    override fun getContentLayoutId() = R.layout.activity_game_manager

    override fun initView(savedInstanceState: Bundle?) {
        mAdapter = GameManagerAdapter(Game.loadGameItems(this))
        findViewById<RecyclerView>(R.id.rlv_game_manager).adapter = mAdapter
        findViewById<android.view.View>(R.id.tv_game_manager_done).click { save() }
    }

    private fun save() {
        val items = mAdapter.getList().map { GameManagerSp.Item(it.game.id, it.selected) }
        val json = Gson().toJson(GameManagerSp(items))
        val prefs = PrefsHelper.getInstance(this)
        // Comparing the JSON strings skips both the write and the change event when the list ends
        // as it started, e.g. a game hidden and then shown again.
        if (json != prefs.gameManagerJson) {
            prefs.gameManagerJson = json
            RxBus.getDefault().post(GameManager.gameChangeEvent(), true)
        }
        // Done closes the screen whether or not anything changed.
        finish()
    }
}
