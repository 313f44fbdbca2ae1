package com.seltetix.score.main.biz.match.vm

import android.content.Context
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.rx.ext.maybeSubscribe
import com.seltetix.score.main.biz.match.model.MatchFollowResponse
import com.seltetix.score.main.biz.match.model.MatchListResponse
import com.seltetix.score.main.biz.match.model.MatchSliderResponse

/** Loads the match screens' data through MatchService. */
class MatchViewModel(private val context: Context, private val service: MatchService) : BaseViewModel() {

    val matchListResponseData = ResponseLiveData<MatchListResponse>()
    val matchSliderData = ResponseLiveData<MatchSliderResponse>()
    val matchFollowRespData = ResponseLiveData<MatchFollowResponse>()

    /** A game's matches of the day of [timestamp] (seconds), of the status tab [status]. */
    fun matchList(gameId: Int, status: Int, timestamp: Int) {
        service.matchList(gameId, status, timestamp).maybeSubscribe(context) {
            matchListResponseData.value = it
        }
    }

    fun getMatchSlider(gameId: Int) {
        service.matchSlider(gameId).maybeSubscribe(context) {
            matchSliderData.value = it
        }
    }

    /** Flips the follow state of a match. */
    fun matchFollow(matchId: String, startTime: Long?, gameId: Int) {
        service.matchFollow(matchId, startTime, gameId).maybeSubscribe(context) {
            matchFollowRespData.value = it
        }
    }
}
