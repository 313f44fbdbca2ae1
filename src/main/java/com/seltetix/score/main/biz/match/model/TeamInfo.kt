package com.seltetix.score.main.biz.match.model

import androidx.databinding.BaseObservable
import java.io.Serializable

/** One side of a match in the match list. */
class TeamInfo : BaseObservable(), Serializable {
    var id: String? = null
    var name: String? = null
    var logo: String? = null
    /** a live update (MQTT) rebinds the row showing it */
    var score: Int = 0
        set(value) {
            field = value
            notifyChange()
        }
    var stats: List<Int>? = null
    var side: Int = 0
    var fh_score: Int = 0
    var sh_score: Int = 0
    var c_score: Int = 0
    /** the team's players (players tab) */
    var players: List<PlayerInfo>? = null
}
