package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 比赛详情 — minimal for now: the route, the companion that builds it, and the two extras read in
 * onCreate. The screen itself (header, tabs, pager; see MatchDetailActivityInitView14) comes
 * later.
 */
@Route(path = "/match/detail")
class MatchDetailActivity : AppCompatActivity() {

    var match_id: String? = null
    var gameId: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        match_id = intent.getStringExtra(EXTRA_MATCH_ID)
        gameId = intent.getIntExtra(EXTRA_GAME_ID, 1)
    }

    companion object {
        const val EXTRA_MATCH_ID = "match_id"
        const val EXTRA_GAME_ID = "gameId"

        fun getInstance(matchId: String, gameId: Int): Postcard {
            return ARouter.getInstance()
                .build("/match/detail")
                .withString(EXTRA_MATCH_ID, matchId)
                .withInt(EXTRA_GAME_ID, gameId)
        }
    }
}
