package com.seltetix.score.team.vm

import android.content.Context
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.common.base.vm.DataFilterResponse
import com.pellario.lib.common.ext.JSListLiveData
import com.pellario.lib.common.ext.JSLiveData
import com.pellario.lib.common.ext.maybeSubscribe

/**
 * Each request method sends its successful result to exactly one observer. No failure callback is
 * passed here, so a failed request leaves that observer's value as it was.
 */
class TeamViewModel(
    private val context: Context,
    private val service: TeamService
) : BaseViewModel() {
    
    /**
     * Screens subscribe to these public observers. Each one is fed only by the request method that
     * names it below.
     */
    val mTeamTabObserver = JSLiveData<TeamGameZones>()
    val mTeamListObserver = JSListLiveData<TeamInfoResponse>()
    val mTeamDetailHomeObserver = JSLiveData<TeamInfoResponse>()
    val mTeamDetailDataObserver = JSLiveData<TeamDetailDataResponse>()
    val mTeamDetailInfoObserver = JSLiveData<TeamDetailInfoResponse>()
    val mTeamDetailMatchObserver = JSListLiveData<TeamDetailMatchResponse>()
    val mTeamDetailFilterObserver = JSListLiveData<DataFilterResponse>()
    val mTeamHonorObserver = JSLiveData<TeamHonorHomeResponse>()
    val matchFollowObserver = JSLiveData<TeamMatchFollowResponse>()
    
    fun requestGetTeamList(gameId: Int, zoneId: Int, year_id: Int, page: Int, type: Int) {
        val request = service.getTeamList(gameId, zoneId, year_id, page, type)
        maybeSubscribe(request, context, onSuccess = { result -> mTeamListObserver.value = result })
    }
    
    fun requestGetTeamZoneTab(gameId: Int) {
        val request = service.requestTeamZoneTab(gameId)
        maybeSubscribe(request, context, onSuccess = { result -> mTeamTabObserver.value = result })
    }
    
    fun requestMatchFollow(matchId: String, startTime: Long) {
        val request = service.requestMatchFollow(matchId, startTime)
        maybeSubscribe(request, context, onSuccess = { result -> matchFollowObserver.value = result })
    }
    
    fun requestTeamDetailData(teamId: String, matchCount: Int, tournamentId: String, filterType: Int) {
        val request = service.requestTeamDetailData(teamId, matchCount, tournamentId, filterType)
        // This result is delivered with postValue, as are detail info and honors, so the update is
        // queued rather than assigned inside the callback. The other requests set value directly.
        maybeSubscribe(request, context, onSuccess = { result -> mTeamDetailDataObserver.postValue(result) })
    }
    
    fun requestTeamDetailHome(teamId: String) {
        val request = service.requestTeamDetailHome(teamId)
        maybeSubscribe(request, context, onSuccess = { result -> mTeamDetailHomeObserver.value = result })
    }
    
    fun requestTeamDetailInfo(teamId: String) {
        val request = service.requestTeamDetailInfo(teamId)
        maybeSubscribe(request, context, onSuccess = { result -> mTeamDetailInfoObserver.postValue(result) })
    }
    
    fun requestTeamDetailMatch(teamId: String, type: Int, pageIndex: Int) {
        val request = service.requestDetailMatch(teamId, type, pageIndex)
        maybeSubscribe(request, context, onSuccess = { result -> mTeamDetailMatchObserver.value = result })
    }
    
    fun requestTeamFilter(teamId: String) {
        val request = service.requestTeamFilter(teamId)
        maybeSubscribe(request, context, onSuccess = { result -> mTeamDetailFilterObserver.value = result })
    }
    
    fun requestTeamHonors(teamId: String, pageIndex: Int) {
        val request = service.requestTeamHonors(teamId, pageIndex)
        maybeSubscribe(request, context, onSuccess = { result -> mTeamHonorObserver.postValue(result) })
    }
}
