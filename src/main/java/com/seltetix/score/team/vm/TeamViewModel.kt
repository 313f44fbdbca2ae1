/*
 * Fetches team data for the team screens and publishes each result to its own observable field for
 * the UI to watch. Each request method builds a call through TeamService, runs it with
 * maybeSubscribe using the stored context, and writes the result to one matching observer. No
 * method reads another's result, so the calls can be made in any order. A new response replaces
 * the observer's previous value. Some handlers set the value directly while others post it.
 */
package com.seltetix.score.team.vm

import android.content.Context
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.common.base.vm.DataFilterResponse
import com.pellario.lib.rx.ext.DataLiveData
import com.pellario.lib.rx.ext.ListLiveData
import com.pellario.lib.rx.ext.maybeSubscribe

/**
 * Holds the context used for every subscription and the service that creates every request.
 */
class TeamViewModel(
    private val context: Context,
    private val service: TeamService
) : BaseViewModel() {
    
    val mTeamTabObserver = DataLiveData<TeamGameZones>()
    val mTeamListObserver = ListLiveData<TeamInfoResponse>()
    val mTeamDetailHomeObserver = DataLiveData<TeamInfoResponse>()
    val mTeamDetailDataObserver = DataLiveData<TeamDetailDataResponse>()
    val mTeamDetailInfoObserver = DataLiveData<TeamDetailInfoResponse>()
    val mTeamDetailMatchObserver = ListLiveData<TeamDetailMatchResponse>()
    val mTeamDetailFilterObserver = ListLiveData<DataFilterResponse>()
    val mTeamHonorObserver = DataLiveData<TeamHonorHomeResponse>()
    val matchFollowObserver = DataLiveData<TeamMatchFollowResponse>()
    
    fun requestGetTeamList(gameId: Int, zoneId: Int, year_id: Int, page: Int, type: Int) {
        val request = service.getTeamList(gameId, zoneId, year_id, page, type)
        // Sets the list observer directly inside the callback; the detail data, info and honors
        // handlers post instead.
        request.maybeSubscribe(context) { result -> mTeamListObserver.value = result }
    }
    
    fun requestGetTeamZoneTab(gameId: Int) {
        val request = service.requestTeamZoneTab(gameId)
        request.maybeSubscribe(context) { result -> mTeamTabObserver.value = result }
    }
    
    fun requestMatchFollow(matchId: String, startTime: Long) {
        val request = service.requestMatchFollow(matchId, startTime)
        request.maybeSubscribe(context) { result -> matchFollowObserver.value = result }
    }
    
    fun requestTeamDetailData(teamId: String, matchCount: Int, tournamentId: String, filterType: Int) {
        val request = service.requestTeamDetailData(teamId, matchCount, tournamentId, filterType)
        // postValue hands the result over for later delivery rather than setting it inside the
        // callback, which in LiveData terms also works off the main thread.
        request.maybeSubscribe(context) { result -> mTeamDetailDataObserver.postValue(result) }
    }
    
    fun requestTeamDetailHome(teamId: String) {
        val request = service.requestTeamDetailHome(teamId)
        request.maybeSubscribe(context) { result -> mTeamDetailHomeObserver.value = result }
    }
    
    fun requestTeamDetailInfo(teamId: String) {
        val request = service.requestTeamDetailInfo(teamId)
        request.maybeSubscribe(context) { result -> mTeamDetailInfoObserver.postValue(result) }
    }
    
    fun requestTeamDetailMatch(teamId: String, type: Int, pageIndex: Int) {
        val request = service.requestDetailMatch(teamId, type, pageIndex)
        // Each page's result replaces the previous value; teamId, type and pageIndex go to the
        // service unchanged.
        request.maybeSubscribe(context) { result -> mTeamDetailMatchObserver.value = result }
    }
    
    fun requestTeamFilter(teamId: String) {
        val request = service.requestTeamFilter(teamId)
        request.maybeSubscribe(context) { result -> mTeamDetailFilterObserver.value = result }
    }
    
    fun requestTeamHonors(teamId: String, pageIndex: Int) {
        val request = service.requestTeamHonors(teamId, pageIndex)
        request.maybeSubscribe(context) { result -> mTeamHonorObserver.postValue(result) }
    }
}
