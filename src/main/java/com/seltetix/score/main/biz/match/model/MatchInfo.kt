package com.seltetix.score.main.biz.match.model

import androidx.databinding.BaseObservable
import java.io.Serializable

/**
 * A match of the match list, as the backend sends it (match/list). Observable so that a row's
 * binding rebinds when the list updates it in place (live scores, follow state).
 */
class MatchInfo : BaseObservable(), Serializable {
    var id: String? = null
    var game_id: Int = 0
    var tournament_id: String? = null
    /** start time in seconds */
    var start_time: Long = 0
    /** 1 not started, 2 live, 3 ended, 11..15 abnormal (see [MatchStatus]) */
    var status_id: Int? = null
        set(value) {
            field = value
            // a live update (MQTT) rebinds the row showing it
            notifyChange()
        }
    var single_status_id: Int = 0
    /** best-of count of the series */
    var box: Int = 0
    /** the game of the series being played */
    var box_num: Int? = null
    var round_num: Int? = null
    var is_bp: Int? = null
    var map_name: String? = null
    var timer: List<Int>? = null
    var timing: String? = null
    var description: String? = null
    var home: TeamInfo? = null
    var away: TeamInfo? = null
    /** 1 followed, 0 not */
    var is_follow: Int? = null
    var is_live_video: Int? = null
    var is_videotape: Int? = null
    var has_premium: Int? = null
    var has_plan: Int? = null
    var people_num: Int = 0
    var numer: ArrayList<MatchListOddsItem>? = null

    // filled in by the list from the response's tournaments
    var tournamentName: String? = null
    var tournamentTier: Int = 0
    var matchUIType: Int? = null

    override fun toString(): String = "MatchInfo(id=$id, game_id=$game_id, status_id=$status_id, start_time=$start_time)"
}
