/*
 * Fetches player data through the service and publishes each result to the UI. Each request method
 * passes its arguments unchanged to the matching service call, and its maybeSubscribe callback
 * assigns the emitted value to one observer. The three requests share no state and need no call
 * order.
 */
package com.seltetix.score.team.vm.player

import android.content.Context
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.common.base.vm.DataFilterResponse
import com.pellario.lib.rx.ext.DataLiveData
import com.pellario.lib.rx.ext.ListLiveData
import com.pellario.lib.rx.ext.maybeSubscribe

class PlayerViewModel(
    private val context: Context,
    private val service: PlayerService
) : BaseViewModel() {

    val playerInfoObserver = DataLiveData<PlayerInfoResponse>()
    val playerDataObserver = DataLiveData<PlayerInfoDataResponse>()
    val playerFilterObserver = ListLiveData<DataFilterResponse>()

    fun requestPlayerData(
        playerId: String,
        matchCount: Int,
        matchId: String,
        filterType: Int
    ) {
        service.requestPlayerData(playerId, matchCount, matchId, filterType)
            .maybeSubscribe(context) {
                // Each emission replaces the observer's current value, so observers see whichever
                // result was assigned last.
                playerDataObserver.value = it
            }
    }

    fun requestPlayerFilterList(playerId: String) {
        service.requestPlayerFilterList(playerId)
            .maybeSubscribe(context) {
                playerFilterObserver.value = it
            }
    }

    fun requestPlayerHome(playerId: String) {
        service.requestPlayerHome(playerId)
            .maybeSubscribe(context) {
                playerInfoObserver.value = it
            }
    }

}
