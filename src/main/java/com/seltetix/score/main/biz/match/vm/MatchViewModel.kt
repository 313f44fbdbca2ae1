/*
 * Wraps each MatchService call for the match, plan, expert and chat screens. A method starts the
 * request with maybeSubscribe and writes the answer it receives into a LiveData that the screens
 * observe. Most holders are ResponseLiveData, whose observers get the data on code 0 and the
 * message otherwise; the rest are plain, DataLiveData or ListLiveData holders. Five private
 * holders are reached only through no-argument getters, three of which overload the fetch method's
 * name. A new answer overwrites the holder's last one.
 */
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
import com.pellario.lib.common.base.vm.DataResponse
import com.seltetix.score.main.biz.match.model.MatchBuyReportResult
import com.seltetix.score.main.biz.match.model.MatchCSgoPlayer
import com.seltetix.score.main.biz.match.model.MatchSquadData
import com.seltetix.score.main.biz.match.model.PlayersData
import com.seltetix.score.main.biz.match.model.ChattingMsg
import com.seltetix.score.main.biz.match.model.MatchChatMessages
import com.seltetix.score.main.biz.match.model.MatchChatGiftData
import com.seltetix.score.main.biz.match.model.MatchChatGiftSent
import com.seltetix.score.main.biz.match.model.MatchLiveData
import com.seltetix.score.main.biz.match.model.MatchPlanItem
import com.seltetix.score.main.biz.match.model.MatchDataRecorderResult
import com.seltetix.score.main.biz.match.model.MatchDataInfo
import com.seltetix.score.main.biz.match.model.MatchDetailOddsDetail
import com.seltetix.score.main.biz.match.model.MatchDetailOddsPlay
import com.seltetix.score.main.biz.match.model.MatchFollowResponse
import com.seltetix.score.main.biz.match.model.MatchInfoNavData
import com.seltetix.score.main.biz.match.model.MatchMapsData
import com.seltetix.score.main.biz.match.model.MatchVipReport
import com.seltetix.score.main.biz.match.model.MatchListResponse
import com.seltetix.score.main.biz.match.model.MatchSliderResponse

/** Loads the match screens' data through MatchService. */
class MatchViewModel(private val context: Context, private val service: MatchService) : BaseViewModel() {

    /**
     * These holders receive the raw answer, error codes included; screens separate success from
     * error through mutObserve.
     */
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
        // A null startTime leaves the field out of the form body, as Retrofit skips null field
        // values.
        service.matchFollow(matchId, startTime, gameId).maybeSubscribe(context) {
            matchFollowRespData.value = it
        }
    }

    /**
     * The plan and subscription holders are DataLiveData, ListLiveData or plain MutableLiveData,
     * so their observers do not get the mutObserve split by code.
     */
    val planDetail = DataLiveData<PlanDetail>()
    val planPayContent = DataLiveData<PlanPayContent>()
    /**
     * Holds answers without data; observers read the code and message themselves.
     */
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

    /**
     * page is passed straight through, and each answer replaces the previous page in the holder,
     * so appending pages is up to the observer.
     */
    fun getMySubscribeSpecials(page: Int) {
        service.mySubscribeSpecials(page).maybeSubscribe(context) { mySubscribeSpecials.value = it }
    }

    fun getMySubscribePlans(page: Int) {
        service.mySubscribePlans(page).maybeSubscribe(context) { mySubscribePlans.value = it }
    }

    // 比赛详情

    val matchDetailData = ResponseLiveData<MatchInfoNavData>()
    val matchDataTabData = ResponseLiveData<MatchDataInfo>()
    val matchDataRecorder = ResponseLiveData<MatchDataRecorderResult>()
    /**
     * Private and set only on success, so an error answer never reaches its observers through this
     * holder; the value can still be null when a successful answer carries no data.
     */
    private val matchDetailOdds = MutableLiveData<List<MatchDetailOddsPlay>?>()
    /**
     * Unlike the odds list, this holder receives every answer, error codes included.
     */
    private val matchDetailOddsDetail = MutableLiveData<DataResponse<MatchDetailOddsDetail>>()
    private val matchMapsData = ResponseLiveData<MatchMapsData>()
    private val matchReport = ResponseLiveData<MatchVipReport>()
    private val buyMatchReportResult = ResponseLiveData<MatchBuyReportResult>()

    fun getMatchDetail(matchId: String) {
        service.matchDetail(matchId).maybeSubscribe(context) { matchDetailData.value = it }
    }

    /** The match's data; [loaded] hears the match id once it is answered. */
    fun getMatchData(matchId: String, loaded: (String) -> Unit) {
        // The holder is set before loaded runs, so the callback can read the fresh value from
        // matchDataTabData.
        service.matchData(matchId).maybeSubscribe(context) {
            matchDataTabData.value = it
            loaded(matchId)
        }
    }

    /**
     * Votes for a side of the match (1 home, 2 away, 3 draw); the data tab shows the counts with it
     * at once. A vote the backend does not take (without a login, which it then asks for) leaves the
     * data tab as the backend has it.
     */
    fun voteMatch(matchId: String, voteWho: Int) {
        // Only a rejected vote, with a code other than 0, reloads the match data, which replaces
        // matchDataTabData with the backend's counts; an accepted vote writes nothing here.
        service.voteMatch(matchId, voteWho).maybeSubscribe(context) {
            if (it.code != 0) getMatchData(matchId) { }
        }
    }

    fun getMatchDataRecorder(matchId: String) {
        service.matchDataRecorder(matchId).maybeSubscribe(context) { matchDataRecorder.value = it }
    }

    /** The odds of game [boxNum] of the series; an error leaves the odds as they are. */
    fun getMatchDetailOdds(matchId: String, boxNum: Int) {
        service.matchDetailOdds(matchId, boxNum).maybeSubscribe(context) {
            // For example, an answer with code 0 and an empty list clears the shown odds, while an
            // answer with code 1 keeps the previous list.
            if (it.code == 0) matchDetailOdds.value = it.data
        }
    }

    /**
     * Shares the fetch overload's name but takes no arguments and only returns the holder.
     */
    fun getMatchDetailOdds(): MutableLiveData<List<MatchDetailOddsPlay>?> = matchDetailOdds

    fun getMatchDetailOddsDetail(matchId: String, boxNum: Int, playId: Int, platId: Int) {
        service.matchDetailOddsDetail(matchId, boxNum, playId, platId).maybeSubscribe(context) {
            matchDetailOddsDetail.value = it
        }
    }

    fun getMatchDetailOddsDetail(): MutableLiveData<DataResponse<MatchDetailOddsDetail>> = matchDetailOddsDetail

    fun getMatchMapsData(matchId: String) {
        service.matchMaps(matchId).maybeSubscribe(context) { matchMapsData.value = it }
    }

    fun getMatchMapsData(): ResponseLiveData<MatchMapsData> = matchMapsData

    fun getMatchVipReport(matchId: String) {
        service.matchVipReport(matchId).maybeSubscribe(context) { matchReport.value = it }
    }

    /**
     * Returns the holder that getMatchVipReport fills; it has no request of its own.
     */
    fun getMatchReport(): ResponseLiveData<MatchVipReport> = matchReport

    fun buyMatchReport(matchId: String) {
        service.buyMatchReport(matchId).maybeSubscribe(context) { buyMatchReportResult.value = it }
    }

    /**
     * Filled by buyMatchReport; the purchase answer is not written into the report holder, so
     * showing the bought report takes another getMatchVipReport call.
     */
    fun getBuyMatchReportResult(): ResponseLiveData<MatchBuyReportResult> = buyMatchReportResult

    val matchLiveEvents = ResponseLiveData<MatchLiveData>()
    val matchCSgoPlayers = ResponseLiveData<List<MatchCSgoPlayer>>()
    val matchPlans = ResponseLiveData<List<MatchPlanItem>>()
    val matchChatMessages = ResponseLiveData<MatchChatMessages>()
    /**
     * Holds the answer to a sent message, separate from matchChatMessages, so sending does not
     * replace the loaded message list.
     */
    val chatSendData = ResponseLiveData<ChattingMsg>()

    fun getMatchLiveEvents(matchId: String) {
        service.matchLiveEvents(matchId).maybeSubscribe(context) { matchLiveEvents.value = it }
    }

    fun getMatchCSgoPlayers(matchId: String) {
        service.matchCSgoPlayers(matchId).maybeSubscribe(context) { matchCSgoPlayers.value = it }
    }

    val matchSquadData = ResponseLiveData<MatchSquadData>()
    val matchPlayersData = ResponseLiveData<PlayersData>()

    fun getMatchSquad(matchId: String) {
        service.matchSquad(matchId).maybeSubscribe(context) { matchSquadData.value = it }
    }

    fun getMatchPlayers(matchId: String) {
        service.matchPlayers(matchId).maybeSubscribe(context) { matchPlayersData.value = it }
    }

    fun getMatchPlans(matchId: String) {
        service.matchPlans(matchId).maybeSubscribe(context) { matchPlans.value = it }
    }

    fun getMatchChatMessages(matchId: String) {
        service.matchChatMessages(matchId).maybeSubscribe(context) { matchChatMessages.value = it }
    }

    fun sendChatMessage(matchId: String, content: String) {
        service.sendChatMessage(matchId, content).maybeSubscribe(context) { chatSendData.value = it }
    }

    /**
     * The gift list and gift-send answers have separate holders, so a send answer does not
     * overwrite the loaded gifts.
     */
    val chatGifts = ResponseLiveData<MatchChatGiftData>()
    val chatGiftSent = ResponseLiveData<MatchChatGiftSent>()

    fun getChatGifts() {
        service.chatGifts().maybeSubscribe(context) { chatGifts.value = it }
    }

    fun sendChatGift(matchId: String, giftId: String, num: Int) {
        service.sendChatGift(matchId, giftId, num).maybeSubscribe(context) { chatGiftSent.value = it }
    }

    val planSpecDetail = ResponseLiveData<PlanSpecDetail>()
    val specPlanList = ResponseLiveData<PlansList>()
    /**
     * Its items carry the selected flags that PlanSpecialFilterDialog sets.
     */
    val specialPlanFilter = ResponseLiveData<SpecialPLanFilter>()

    fun getPlanSpecDetail(id: String) {
        service.planSpecDetail(id).maybeSubscribe(context) { planSpecDetail.value = it }
    }

    /** A page of an expert's plans with the filter's values ("" = all). */
    fun getSpecPlan(id: String?, gameId: String, scope: String, playType: String, page: Int, marker: String) {
        // Each page answer replaces the previous one in specPlanList, so adding pages to a shown
        // list is up to the observer.
        service.specPlanList(id, gameId, scope, playType, page, marker).maybeSubscribe(context) { specPlanList.value = it }
    }

    fun getSpecialPlanFilter() {
        service.specialPlanFilter().maybeSubscribe(context) { specialPlanFilter.value = it }
    }
}
