package com.seltetix.score.tournament.vm

import android.content.Context
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.common.ext.JSListLiveData
import com.pellario.lib.common.ext.JSLiveData
import com.pellario.lib.common.ext.maybeSubscribe

/**
 * Each observer keeps only the latest result, so overlapping requests of one kind resolve to
 * whichever response arrives last.
 */
class TournamentViewModel(private val context: Context, private val service: TournamentService): BaseViewModel() {

    //赛事列表
    val tournamentListObserver = JSLiveData<TournamentListResponseWrap<TournamentInfoResponse>>()

    //赛事详情
    val tournamentDetailObserver = JSLiveData<TournamentDetailResponse>()

    //赛事球队
    val tournamentTeamObserver = JSLiveData<TournamentListResponseWrap<TournamentTeamResponse>>()

    //赛程赛果
    val tournamentMatchObserver = JSLiveData<TournamentListResponseWrap<TournamentMatchResponse>>()

    //积分排行
    val tournamentDataObserver = JSLiveData<TournamentListResponseWrap<TournamentDataResponse>>()

    //数据查询
    val tournamentTabObserver = JSListLiveData<TournamentTabResponse>()

    val matchFollowObserver = JSLiveData<TournamentFollowResponse>()

    /**
     * 比赛关注
     */
    fun requestMatchFollow(matchId:String,startTime:Long) {
        // Only success publishes; on failure matchFollowObserver keeps its previous value.
        maybeSubscribe(service.requestMatchFollow(matchId,startTime),context,action = {
            matchFollowObserver.value = it
        })
    }

    /**
     * 赛事列表
     */
    fun requestGetTournamentList(gameId: Int,typeId: Int,searchKey: String,page: Int) {
        // A new page replaces the previous value instead of appending, so observers must merge
        // pages themselves.
        maybeSubscribe(service.requestGetTournamentList(gameId, typeId, searchKey, page),context,action = {
            tournamentListObserver.value = it
        })
    }

    /**
     * 获取球队列表
     */
    fun requestGetTournamentTeam(tournamentId:String) {
        maybeSubscribe(service.requestGetTournamentTeam(tournamentId),context,action = {
            tournamentTeamObserver.value = it
        })
    }

    /**
     * 数据查询
     */
    fun requestGetTournamentTab(gameId:Int) {
        // Reads from service.requestGetTournamentDataList yet publishes to tournamentTabObserver;
        // keep this pairing when renaming either side.
        maybeSubscribe(service.requestGetTournamentDataList(gameId),context,action = {
            tournamentTabObserver.value = it
        })
    }

    /**
     * 获取赛事详情
     */
    fun requestGetTournamentDetail(tournamentId:String) {
        maybeSubscribe(service.requestGetTournamentDetail(tournamentId),context,action = {
            tournamentDetailObserver.value = it
        })
    }

    /**
     * 获取赛程赛果
     */
    fun requestGetTournamentMatch(tournamentId:String,matchTime:Long,actionType:Int) {
        maybeSubscribe(service.requestGetTournamentMatch(tournamentId,matchTime,actionType),context,action = {
            tournamentMatchObserver.value = it
        })
    }

    /**
     * 获取类型数据
     */
    fun requestGetTournamentDataList(tournamentId:String,typeId:Int,position:Int) {
        // Reads from service.requestGetTournamentTab but publishes to tournamentDataObserver, so
        // it is the counterpart of requestGetTournamentTab with the service calls crossed.
        maybeSubscribe(service.requestGetTournamentTab(tournamentId,typeId,position),context,action = {
            tournamentDataObserver.value = it
        })
    }


}
