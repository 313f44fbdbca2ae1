package com.seltetix.score.main.biz.match.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.common.base.vm.NoDataResponse
import com.pellario.lib.rx.ext.DataLiveData
import com.pellario.lib.rx.ext.ListLiveData
import com.seltetix.score.main.biz.match.model.PlanDetail
import com.seltetix.score.main.biz.match.model.PlanListData
import com.seltetix.score.main.biz.match.model.PlanPayContent
import com.seltetix.score.main.biz.match.model.PlanSpecial
import com.seltetix.score.main.biz.match.model.PlanSpecDetail
import com.seltetix.score.main.biz.match.model.PlansList
import com.seltetix.score.main.biz.match.model.SpecialPLanFilter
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

    val planDetail = DataLiveData<PlanDetail>()
    val planPayContent = DataLiveData<PlanPayContent>()
    val planBuy = MutableLiveData<NoDataResponse>()
    val followSpecResult = MutableLiveData<NoDataResponse>()
    val mySubscribeSpecials = ListLiveData<PlanSpecial>()
    val mySubscribePlans = ListLiveData<PlanListData>()

    fun getPlanDetail(id: String) {
        service.planDetail(id).maybeSubscribe(context) { planDetail.value = it }
    }

    fun getPlanPayContent(id: String) {
        service.planPayContent(id).maybeSubscribe(context) { planPayContent.value = it }
    }

    /** Buys a plan with the user's gold. */
    fun planBuy(id: String) {
        service.planBuy(id).maybeSubscribe(context) { planBuy.value = it }
    }

    /** Flips the follow of an expert. */
    fun followSpec(id: String) {
        service.followSpecial(id).maybeSubscribe(context) { followSpecResult.value = it }
    }

    fun getMySubscribeSpecials(page: Int) {
        service.mySubscribeSpecials(page).maybeSubscribe(context) { mySubscribeSpecials.value = it }
    }

    fun getMySubscribePlans(page: Int) {
        service.mySubscribePlans(page).maybeSubscribe(context) { mySubscribePlans.value = it }
    }

    val planSpecDetail = ResponseLiveData<PlanSpecDetail>()
    val specPlanList = ResponseLiveData<PlansList>()
    val specialPlanFilter = ResponseLiveData<SpecialPLanFilter>()

    fun getPlanSpecDetail(id: String) {
        service.planSpecDetail(id).maybeSubscribe(context) { planSpecDetail.value = it }
    }

    /** A page of an expert's plans with the filter's values ("" = all). */
    fun getSpecPlan(id: String?, gameId: String, scope: String, playType: String, page: Int, marker: String) {
        service.specPlanList(id, gameId, scope, playType, page, marker).maybeSubscribe(context) { specPlanList.value = it }
    }

    fun getSpecialPlanFilter() {
        service.specialPlanFilter().maybeSubscribe(context) { specialPlanFilter.value = it }
    }
}
