/*
 * Connects the tournament screens to TournamentService. Each request method starts one service
 * call and, through maybeSubscribe with the held context, writes the delivered result into one
 * observable field that the UI watches. Each field is written only by its own request method. The
 * only state here is these fields.
 */
package com.seltetix.score.tournament.vm

import android.content.Context
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.rx.ext.DataLiveData
import com.pellario.lib.rx.ext.ListLiveData
import com.pellario.lib.rx.ext.maybeSubscribe

class TournamentViewModel(private val context: Context, private val service: TournamentService): BaseViewModel() {

    //赛事列表
    val tournamentListObserver = DataLiveData<TournamentListResponseWrap<TournamentInfoResponse>>()

    //赛事详情
    val tournamentDetailObserver = DataLiveData<TournamentDetailResponse>()

    //赛事球队
    val tournamentTeamObserver = DataLiveData<TournamentListResponseWrap<TournamentTeamResponse>>()

    //赛程赛果
    val tournamentMatchObserver = DataLiveData<TournamentListResponseWrap<TournamentMatchResponse>>()

    //积分排行
    val tournamentDataObserver = DataLiveData<TournamentListResponseWrap<TournamentDataResponse>>()

    //数据查询
    val tournamentTabObserver = ListLiveData<TournamentTabResponse>()

    /**
     * Holds the latest follow result, written only by requestMatchFollow.
     */
    val matchFollowObserver = DataLiveData<TournamentFollowResponse>()

    /**
     * 比赛关注
     */
    fun requestMatchFollow(matchId:String,startTime:Long) {
        service.requestMatchFollow(matchId,startTime).maybeSubscribe(context) {
            // Assignment replaces any earlier follow result rather than merging with it.
            matchFollowObserver.value = it
        }
    }

    /**
     * 赛事列表
     */
    fun requestGetTournamentList(gameId: Int,typeId: Int,searchKey: String,page: Int) {
        // page is forwarded unchanged, so pages are not accumulated here: each page's response
        // overwrites tournamentListObserver.
        service.requestGetTournamentList(gameId, typeId, searchKey, page).maybeSubscribe(context) {
            tournamentListObserver.value = it
        }
    }

    /**
     * 获取球队列表
     */
    fun requestGetTournamentTeam(tournamentId:String) {
        service.requestGetTournamentTeam(tournamentId).maybeSubscribe(context) {
            tournamentTeamObserver.value = it
        }
    }

    /**
     * 数据查询
     */
    fun requestGetTournamentTab(gameId:Int) {
        // This fills the tab list from the service's data-list request.
        // requestGetTournamentDataList below makes the reverse pairing, calling the service's tab
        // request.
        service.requestGetTournamentDataList(gameId).maybeSubscribe(context) {
            tournamentTabObserver.value = it
        }
    }

    /**
     * 获取赛事详情
     */
    fun requestGetTournamentDetail(tournamentId:String) {
        service.requestGetTournamentDetail(tournamentId).maybeSubscribe(context) {
            tournamentDetailObserver.value = it
        }
    }

    /**
     * 获取赛程赛果
     */
    fun requestGetTournamentMatch(tournamentId:String,matchTime:Long,actionType:Int) {
        // matchTime and actionType pass to the service untouched, so their ranges and meaning are
        // decided there.
        service.requestGetTournamentMatch(tournamentId,matchTime,actionType).maybeSubscribe(context) {
            tournamentMatchObserver.value = it
        }
    }

    /**
     * 获取类型数据
     */
    fun requestGetTournamentDataList(tournamentId:String,typeId:Int,position:Int) {
        // position is forwarded unchanged along with tournamentId and typeId.
        service.requestGetTournamentTab(tournamentId,typeId,position).maybeSubscribe(context) {
            tournamentDataObserver.value = it
        }
    }


}
