/*
 * Offers one entry per game (Dota 2, LoL, CS:GO) that opens the same event popup setting route,
 * with that game's id passed as the "game_id" extra. A test icon also builds a sample MatchPopup
 * protobuf message on each tap. It picks a random game, gives the two teams rising scores, and
 * fills in a popup list whose shape depends on the chosen game.
 */
package com.seltetix.score.user.func.settings

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.consts.RouteFactory.buildPostcard
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.startup.R
import com.pellario.lib.rx.ext.click
import cyralix.api.app_common.AppCommonOuterClass
import kotlinx.android.synthetic.main.ac_event_popup.*
import kotlin.random.Random

@Route(path = "/settings/event_popupwindow")
class EventPopActivity : MultipleLanActivity() {
    override fun getContentLayoutId(): Int = R.layout.ac_event_popup

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The three click handlers are the same except for the Game id they put under "game_id".
        tv_event_popup_dota.click {
            buildPostcard("/settings/event_popupwindow/setting")
                    .withInt("game_id", Game.DOTA2.id)
                    .navigation()
        }
        tv_event_popup_lol.click {
            buildPostcard("/settings/event_popupwindow/setting")
                    .withInt("game_id", Game.LOL.id)
                    .navigation()
        }
        tv_event_popup_csgo.click {
            buildPostcard("/settings/event_popupwindow/setting")
                    .withInt("game_id", Game.CSGO.id)
                    .navigation()
        }


        // The click lambda captures this counter, so it lives across taps: the first tap gives
        // home 0 and away 1, the second gives home 1 and away 2.
        var i = 0
        // 测试用：构造一条模拟的比赛弹窗数据
        iv_test.click {
            val matchPopup = AppCommonOuterClass.MatchPopup.newBuilder()

            val ts = System.currentTimeMillis()

            val games = intArrayOf(Game.DOTA2.id, Game.LOL.id, Game.CSGO.id)
            // Shuffling and then taking element 0 picks one of the three game ids at random each
            // tap.
            games.shuffle(Random)

            matchPopup.gameId = games[0]
            matchPopup.homeBuilder.name = "home"
            matchPopup.homeBuilder.score = i++
            matchPopup.awayBuilder.name = "away"
            matchPopup.awayBuilder.score = i
            // LoL gets seven random values in 0..2, Dota 2 gets the fixed list 1,0,0,0,0, and
            // CS:GO gets five random values plus a map name; other ids add nothing.
            when(matchPopup.gameId) {
                Game.LOL.id -> {
                    matchPopup.addAllPopups(ArrayList<Int>().apply {
                        for (index in 0..6) {
                            add((0..2).random())
                        }
                    })
                }
                Game.DOTA2.id ->{
                    matchPopup.addAllPopups(listOf(1, 0, 0, 0, 0))
                }
                Game.CSGO.id -> {

                    matchPopup.addAllPopups(ArrayList<Int>().apply {
                        for (index in 0..4) {
                            add((0..2).random())
                        }
                    })
                    matchPopup.mapBuilder.name = "map"
                }
            }


        }
    }
}
