/*
 * Shows the matches of one game and one sub-tab in a RecyclerView, fed by MatchViewModel responses
 * and kept current by MQTT pushes while the page is visible. loadData sends a request, and the
 * matchListResponseData observer fills matchList and tournamentMap. That observer then builds the
 * display rows in matchMultiList through processDataTabAll, processDataTabLive, sortFollowData or
 * a flat list, and changeUIType adds or strips tournament header rows. MQTT match messages patch
 * MatchInfo objects in place and rebuild the rows when a status change moves a match between
 * groups, while odds messages redraw single rows. RxBus subscriptions made in initView and
 * initData are released in onDestroyView.
 */
package com.seltetix.score.main.biz.match.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cyralix.api.base.Base
import cyralix.api.match.MatchOuterClass
import app.match.numer.MatchNumerListProto
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.firebase.analytics.FirebaseAnalytics
import com.seltetix.commonjisu.consts.AppConfig
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.MatchPageType
import com.seltetix.commonjisu.team.MatchSubTab
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.event2.MatchFocusEvent
import com.seltetix.commonjisu.ext.formatDate
import com.seltetix.commonjisu.ext.showToast
import com.seltetix.commonjisu.crypto.DateUtils
import com.seltetix.commonjisu.crypto.DialogUtils
import com.seltetix.commonjisu.crypto.LanguageUtils
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.score.main.R
import com.seltetix.score.main.application.JisuESportsApplication
import com.seltetix.score.main.biz.match.MqttDelegate
import com.seltetix.score.main.biz.match.adapter.MatchListAdapter
import com.seltetix.score.main.biz.match.adapter.MatchListMultiEntity
import com.seltetix.score.main.biz.match.model.MatchDetailOddsPlatTeam
import com.seltetix.score.main.biz.match.model.MatchInfo
import com.seltetix.score.main.biz.match.model.MatchListOddsItem
import com.seltetix.score.main.biz.match.model.MatchSliderResponse
import com.seltetix.score.main.biz.match.model.MatchStatus
import com.seltetix.score.main.biz.match.model.TournamentInfo
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.main.biz.system.vm.SystemViewModel
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.common.ext.toast
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fg_match_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 比赛列表
 *
 * @property game 游戏类型
 * @property state 比赛状态
 */
@Route(path = "/main/fg_match_list")
class MatchListFragment : LazyLoadFragment(), OnRefreshListener {

    /**
     * 比赛列表页面分为 比赛主页页面和赛事页面 两部分，
     * [FROM_MATCH_FRAGMENT] 主页页面， [FROM_MATCH_RESULT_ACTIVITY] 赛事页面
     */
    companion object {
        /**
         * Passed as the from argument. FROM_MATCH_FRAGMENT turns on MQTT and makes refresh use the
         * current time. FROM_MATCH_RESULT_ACTIVITY turns on the cached tournament filter and makes
         * loads use the timestamp given to newInstance.
         */
        const val FROM_MATCH_FRAGMENT = 0
        const val FROM_MATCH_RESULT_ACTIVITY = 1

        /**
         * 入口
         * @param game 游戏类型
         * @param state 比赛状态
         * @param timestamp 时间戳
         * @param from 比赛列表来源
         * @return 比赛列表fragment
         */
        fun newInstance(
            game: Game,
            state: MatchSubTab = MatchSubTab.ALL,
            timestamp: Long = System.currentTimeMillis(),
            from: Int = FROM_MATCH_FRAGMENT
        ): MatchListFragment {
            // The path must match this class's @Route path so that ARouter returns a
            // MatchListFragment; the delegateExtra properties below read the four extras back
            // under the same keys.
            return ARouter.getInstance().build("/main/fg_match_list")
                .withSerializable("game", game)
                .withSerializable("state", state)
                .withLong("timestamp", timestamp)
                .withInt("from", from)
                .navigation() as MatchListFragment
        }
    }

    /**
     * Lazy, so requireContext runs only on first use, which is a match click after the view is up.
     */
    private val mFirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }


    /**
     * game and state fall back to LOL and ALL when the extras are absent.
     */
    val game: Game by delegateExtra<Game>("game", Game.LOL)
    val state: MatchSubTab by delegateExtra<MatchSubTab>("state", MatchSubTab.ALL)
    /**
     * A default of 0L; loadData also uses it as its default time, and onActivityResult uses it to
     * tell which page a type 12 filter result belongs to.
     */
    private val timestamp by delegateExtra("timestamp", 0L)
    private val from by delegateExtra("from", FROM_MATCH_FRAGMENT)

    /**
     * Koin supplies both view models scoped to this fragment.
     */
    private val matchViewModel by viewModel<MatchViewModel>()
    private val systemViewModel by viewModel<SystemViewModel>()

    /**盘口话题 */
    private var oddTopic: String = ""

    /**
     * Chooses the row type for newly built rows: 4 for rows with odds and 3 for plain rows.
     * changeOdd switches the existing rows without touching this flag.
     */
    var isOdds: Boolean = false
    /**
     * The rows on screen. Headers, banner and match rows share this list, and its indexes are
     * passed to the adapter as positions in parseOddMqttData.
     */
    private val matchMultiList by lazy { mutableListOf<MatchListMultiEntity>() }
    private val matchAdapter by lazy { MatchListAdapter(matchMultiList, game.id) }
    /**
     * The full, unfiltered match list from the last response, sorted by start_time; every
     * regrouping starts from here.
     */
    private val matchList by lazy { mutableListOf<MatchInfo>() }
    /**
     * Tournaments from the last response, keyed by id, with "" standing in for a null id.
     */
    private val tournamentMap by lazy { mutableMapOf<String, TournamentInfo>() }
    /**
     * Formats only month and day in the default time zone; the today and yesterday tests compare
     * these strings.
     */
    private val mdSdf by lazy { SimpleDateFormat("MM-dd", Locale.getDefault()) }
    /**
     * Set only by updateSelectedDate and cleared on every loadData; a non-blank value adds a date
     * header on sub-tabs other than ALL, LIVE and FOCUS.
     */
    private var selectedDate = ""
    /**
     * Written by onFocusClick before the follow request, so the follow response observer knows
     * which rows to flip.
     */
    private var focusMatchId = ""
    /**
     * Empty until first built; the emptiness check keeps each topic from being built and
     * subscribed more than once.
     */
    private var topic: String = ""
    /**
     * activity!! throws if the fragment is not attached, so this may only be first touched while
     * attached.
     */
    private val spHelper by lazy { PrefsHelper.getInstance(activity!!) }

    private val mqttDelegate by lazy { MqttDelegate() }

    private var sliderResponse: MatchSliderResponse? = null
    /**
     * RxBus streams registered in initView and initData and handed back in onDestroyView.
     */
    private var mainTabObservable: Observable<String>? = null
    private var focusMatchObservable: Observable<MatchFocusEvent>? = null
    private var observable: Observable<Boolean>? = null
    private var observableUIType: Observable<Int>? = null

    private fun addMatchToAdapterList(matchInfo: MatchInfo) {
        // Stamps the tournament title from tournamentMap ("" if unknown) so that changeUIType can
        // compare names, then appends a row of type 4 or 3 according to isOdds.
        matchInfo.tournamentName = tournamentMap[matchInfo.tournament_id ?: ""]?.title ?: ""
        //4 带盘口的比赛条目，3 普通比赛条目
        matchMultiList.add(MatchListMultiEntity(matchInfo, if (isOdds) 4 else 3))
    }

    /**
     * 赛事页面需要过滤的赛事ID
     */
    private fun getCacheFilterTournament(): String {
        // Only the result page applies a saved tournament filter. The per-game string comes from
        // PrefsHelper, and a null becomes "", which callers treat as no filter.
        return if (from == FROM_MATCH_RESULT_ACTIVITY) {
            when (game) {
                Game.LOL -> {
                    spHelper.getLolFilterTournaments()
                }
                Game.CSGO -> {
                    spHelper.getCsgoFilterTournaments()
                }
                Game.DOTA2 -> {
                    spHelper.getDota2FilterTournaments()
                }
                Game.KOG -> {
                    spHelper.getKogFilterTournaments()
                }
            } ?: ""
        } else {
            ""
        }
    }

    /**
     * 赛事页面的比赛列表数据不需要mqtt更新
     */
    private fun isOpenMqtt(): Boolean {
        return from == FROM_MATCH_FRAGMENT
    }

    /**
     * 加载数据
     * @param time 时间
     * @param needShowLoading 是否显示加载框
     */
    private fun loadData(time: Long = timestamp, needShowLoading: Boolean = false) {
        // Outside debug builds, every load also asks SystemViewModel for the configuration.
        // selectedDate is cleared here, so only updateSelectedDate, which sets it after this call,
        // gets a date header.
        if (!AppConfig.debug) {
            systemViewModel.getConfig(needInitConfig = true) //获取域名配置
        }
        selectedDate = ""

        // The LIVE tab requests all matches and then filters to live ones locally in
        // processDataTabLive.
        val stateId = when (state) {
            MatchSubTab.LIVE -> MatchSubTab.ALL.id
            else -> state.id
        }
        if (needShowLoading) {
            showLoading()
        }
        // The request takes seconds; for example, time 90_500 ms becomes 90.
        matchViewModel.matchList(game.id, stateId, (time / 1000).toInt())
    }

    private fun parseMatchMqttData(response: cyralix.api.base.Base.Response) {
        //只处理比赛列表数据
        if (response.type != MatchPageType.MATCH_LIST.code) {
            return
        }
        val match = cyralix.api.match.MatchOuterClass.Match.parseFrom(response.data)
        // Pushes for another game are dropped, since this page lists one game only.
        if (match.gameId != game.id) {
            return
        }
        // Only ALL, LIVE and FOCUS react to pushes; every other sub-tab returns untouched.
        when (state) {
            MatchSubTab.ALL -> {
                // Rows with a matching id get their live fields overwritten in place. A FINISH
                // status moves the match from the live band to a result band, so the rows are
                // regrouped and the tournament headers reapplied.
                matchMultiList.forEach {
                    if (it.type == 3 || it.type == 4) {
                        if (it.matchInfo?.id == match.matchId) {
                            updateRealTimeData(it.matchInfo, match)
                            //3 已结束
                            if (match.statusId == MatchStatus.FINISH) {
                                processDataTabAll()
                                changeUIType(spHelper.getUiType(requireContext()))
                                // This non-local return leaves parseMatchMqttData. Carrying on
                                // with forEach over matchMultiList after it was cleared and
                                // refilled would throw ConcurrentModificationException.
                                return
                            }
                        }
                    }
                }
            }
            // The LIVE tab lists only live matches, so a finish rebuilds the rows through
            // processDataTabLive. The return ends the method after the first matching row, for the
            // same iteration reason.
            MatchSubTab.LIVE -> {
                //ui更新*
                var hasUpdated = false
                matchMultiList.forEach {
                    if (it.type == 3 || it.type == 4) {
                        if (it.matchInfo?.id == match.matchId) {
                            hasUpdated = true
                            updateRealTimeData(it.matchInfo, match)
                            if (match.statusId == MatchStatus.FINISH) {
                                processDataTabLive()
                                changeUIType(spHelper.getUiType(requireContext()))
                            }
                            return
                        }
                    }
                }
                // A match that is not shown yet, for example one that just went live, is looked up
                // in matchList and updated there. Example: match m is unstarted, a push with LIVE
                // arrives, updateRealTimeData sets status_id to LIVE, and processDataTabLive now
                // includes m.
                if (!hasUpdated) {
                    //不变动位置
                    if (match.statusId != MatchStatus.FINISH) {
                        val matchInfoList = matchList.filter { it.id == match.matchId }
                        if (matchInfoList.isNotEmpty()) {
                            updateRealTimeData(matchInfoList[0], match)
                            processDataTabLive()
                            changeUIType(spHelper.getUiType(requireContext()))
                        }
                    }
                }
            }
            MatchSubTab.FOCUS -> {
                matchMultiList.forEach {
                    if (it.type == 3 || it.type == 4) {
                        if (it.matchInfo?.id == match.matchId) {
                            updateRealTimeData(it.matchInfo, match)
                            //数据发生了移动
                            if (match.statusId == MatchStatus.FINISH) {
                                // A finish moves the match into the day's result group, so all
                                // followed matches are regrouped from matchList.
                                sortFollowData(matchList)
                            }

                            return
                        }
                    }
                }
            }
            else -> {
                return
            }
        }
    }

    private fun parseOddMqttData(response: Base.Response) {
        // Decoded without a game check; rows whose match id differs are left alone, and every row
        // carrying the match id is updated.
        val matchOdd = MatchNumerListProto.MatchNumerList.parseFrom(response.data)
        matchMultiList.forEachIndexed { index: Int, matchListMultiEntity: MatchListMultiEntity ->
            if (matchListMultiEntity.itemType == MatchListMultiEntity.TYPE_MATCH || matchListMultiEntity.itemType == MatchListMultiEntity.TYPE_MATCH_ODDS) {
                val matchInfo = matchListMultiEntity.matchInfo
                if (matchInfo?.id == matchOdd.matchId) {
                    // numer is created as an empty list with capacity 3, not size 3, so getOrNull
                    // returns null for every index on the first push.
                    if (matchInfo?.numer == null) matchInfo?.numer = ArrayList(3)

                    matchOdd.numerList?.forEachIndexed { index: Int, matchOddItem: MatchNumerListProto.MatchOddItem ->
                        "odd index:${index}  ${matchOddItem.colA.nowNum} ${matchOddItem.colB.nowNum}"
                        // A bean already at this odds index is reused, so its old now_num is
                        // available for the price arrow; otherwise a new MatchListOddsItem starts
                        // with null fields.
                        var bean = matchInfo?.numer?.getOrNull(index)
                        if (bean == null) {
                            bean = MatchListOddsItem()
                        }
                        // play_id and id must both be non-null and equal to the pushed values
                        // before a price move is flagged, so a row that switched to another market
                        // shows no arrow.
                        val isPlaySame =
                            bean.play_id != null && bean.play_id == matchOddItem.playId
                        val isIdSame = bean.id != null && bean.id == matchOddItem.id
                        bean.id = matchOddItem.id
                        bean.play_id = matchOddItem.playId
                        bean.status = matchOddItem.status

                        if (bean.a == null) bean.a = MatchDetailOddsPlatTeam()
                        // Prices are parsed as doubles, with null or non-numeric text counting as
                        // 0.0.
                        val oldValueA = bean.a!!.now_num?.toDoubleOrNull() ?: 0.0
                        val newValueA = matchOddItem.colA.nowNum?.toDoubleOrNull() ?: 0.0
                        // uptag is 1 when the new price is higher, 2 when it is lower, and 0 when
                        // it is equal or the market changed. For example, old "1.80" and new
                        // "1.95" give 1.
                        bean.a!!.uptag = when {
                            isPlaySame && isIdSame -> {
                                when {
                                    (newValueA > oldValueA) -> 1
                                    newValueA < oldValueA -> 2
                                    else -> 0
                                }
                            }
                            else -> 0
                        }
                        bean.a!!.now_num = matchOddItem.colA.nowNum
                        var handicap = ""
                        // A handicap without a minus sign gets an explicit plus: "1.5" becomes
                        // "+1.5", "-0.5" is kept, and an empty value stays empty.
                        if (TextUtils.isEmpty(matchOddItem.colA.nowHandicap)) {
                            handicap = ""
                        } else {
                            handicap = if (!matchOddItem.colA.nowHandicap.contains("-")) {
                                "+" + matchOddItem.colA.nowHandicap
                            } else {
                                matchOddItem.colA.nowHandicap
                            }
                        }
                        bean.a!!.now_handicap = handicap

                        // Side b follows exactly the same arrow and handicap rules as side a.
                        if (bean.b == null) bean.b = MatchDetailOddsPlatTeam()
                        val oldValueB = bean.b!!.now_num?.toDoubleOrNull() ?: 0.0
                        val newValueB = matchOddItem.colB.nowNum?.toDoubleOrNull() ?: 0.0

                        bean.b!!.uptag = when {
                            isPlaySame && isIdSame -> {
                                when {
                                    (newValueB > oldValueB) -> 1
                                    newValueB < oldValueB -> 2
                                    else -> 0
                                }
                            }
                            else -> 0
                        }
                        bean.b!!.now_num = matchOddItem.colB.nowNum

                        var handicap1 = ""
                        if (TextUtils.isEmpty(matchOddItem.colB.nowHandicap)) {
                            handicap1 = ""
                        } else {
                            handicap1 = if (!matchOddItem.colB.nowHandicap.contains("-")) {
                                "+" + matchOddItem.colB.nowHandicap
                            } else {
                                matchOddItem.colB.nowHandicap
                            }
                        }
                        bean.b!!.now_handicap = handicap1

                        // Writes the bean back: it is appended when the slot was empty, and
                        // otherwise it replaces the entry at the same index, which is the same
                        // object when it was reused.
                        if (matchInfo?.numer?.getOrNull(index) == null) matchInfo?.numer?.add(bean) else matchInfo?.numer?.set(index, bean)
                    }
                    // index is the outer loop's position in matchMultiList; the odds index shadows
                    // it only inside the inner lambda, so just this row is redrawn.
                    matchAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    private fun processDataTabAll() {
        // Example: a cached "t1-,,-t2" splits into ["t1", "t2"], and matches from those
        // tournaments are dropped before sortData groups the rest.
        val tournaments = getCacheFilterTournament()
        if (tournaments.isNotBlank()) {
            val eventArray = tournaments.split("-,,-")
            val filterList = matchList.filter { !eventArray.contains(it.tournament_id) }
            sortData(filterList)
        } else {
            sortData(matchList)
        }
    }

    private fun processDataTabLive() {
        // Keeps only live matches, in matchList order, and skips filtered tournaments. It adds no
        // date or result headers, and clearing first also removes any banner.
        matchMultiList.clear()
        val tournaments = getCacheFilterTournament()
        if (tournaments.isNotBlank()) {
            val eventArray = tournaments.split("-,,-")
            matchList.forEach {
                if (eventArray.contains(it.tournament_id)) return@forEach
                //2 直播中
                if (it.status_id != MatchStatus.LIVE) return@forEach
                matchMultiList.add(MatchListMultiEntity(it, if (isOdds) 4 else 3))
            }
        } else {
            matchList.forEach {
                if (it.status_id != MatchStatus.LIVE) return@forEach
                matchMultiList.add(MatchListMultiEntity(it, if (isOdds) 4 else 3))
            }
        }
    }

    /**
     * 双击主页tab，重置页面到顶部，重新加载数据
     */
    private fun reSelectMainTab() {
        // Acts only on the visible page: it scrolls to the top and starts an animated refresh of
        // the layout, which reaches onRefresh.
        if (isVisibleToUser) {
            rv_fg_match_list.scrollToPosition(0)
            sfl_match_list.autoRefresh(0, 300, 1f, false)
        }
    }

    /**
     * 处理赛事页面的数据：由上至下[直播，今天未开始，非今天（按日期分组），今天已结束，昨天已结束]
     */
    private fun sortData(list: List<MatchInfo>) {
        // Builds the rows in five bands from one list: live matches, today's unstarted matches,
        // other days under date headers, today's finished or abnormal matches under a result
        // header, and yesterday's under a second one.
        matchMultiList.clear()
        // Today and yesterday are MM-dd strings, yesterday being now minus one day; start_time is
        // in seconds and is multiplied by 1000 before formatting.
        val currentDate = mdSdf.format(System.currentTimeMillis())
        val lastDate = mdSdf.format(System.currentTimeMillis() - DateUtils.MILLIS_PER_DAY)

        //在其他页签也单独分出今日赛事未开始的组
        val matchList1 = list.filter { it.status_id == MatchStatus.LIVE }   //直播的
        val matchList2 =
            list.filter { it.status_id == MatchStatus.UN_STARTED && mdSdf.format((it.start_time.times(1000))) == currentDate }  //今天的未开始的
        val matchList3 = arrayListOf<MatchInfo>()
        // Because && binds tighter than ||, this drops every live match plus finished or abnormal
        // matches dated yesterday. A finished match from two days ago stays here under its date
        // header, and so do yesterday's unstarted matches.
        list.sortedBy { it.start_time }.filter { mdSdf.format(it.start_time * 1000) != currentDate }
            .filterNot { it.status_id == MatchStatus.LIVE || (it.status_id == MatchStatus.FINISH || MatchStatus.isAbnormal(it.status_id)) && mdSdf.format(it.start_time * 1000) == lastDate } //直播的在最上面，昨日已结束的归下面的赛果组
            .run { matchList3.addAll(this) } //非今天的
        val matchList4 =
            list.filter {
                (it.status_id == MatchStatus.FINISH || MatchStatus.isAbnormal(it.status_id)) &&
                        mdSdf.format((it.start_time.times(1000))) == currentDate
            }  //今日所有已结束 取消 推迟 中断 的比赛
        val matchList5 =
            list.filter {
                (it.status_id == MatchStatus.FINISH || MatchStatus.isAbnormal(it.status_id)) &&
                        mdSdf.format((it.start_time.times(1000))) == lastDate
            }  //昨日所有已结束 取消 推迟 中断 的比赛

        matchList1.forEach { addMatchToAdapterList(it) }  //直播的
        matchList2.forEach { addMatchToAdapterList(it) }  //今天的未开始的

        // A header row starts whenever a match's UTC day differs from the previous one. Since
        // matchList3 is sorted, days D, D, D+1 give [header D, m1, m2, header D+1, m3].
        var diffDate = ""
        matchList3.forEach {    //非今天的 进行分组
            if (diffDate.isEmpty() || (it.start_time * 1000).formatDate(useUTC = true) != diffDate) {
                diffDate = (it.start_time * 1000).formatDate(useUTC = true)
                matchMultiList.add(MatchListMultiEntity(diffDate))
            }
            addMatchToAdapterList(it)
        }

        // The result header appears only when today has finished or abnormal matches, which then
        // follow in start order.
        if (matchList4.isNotEmpty()) {     //赛果分组
            matchMultiList.add(MatchListMultiEntity(resources.getString(R.string.match_list_result)))
        }
        matchList4.sortedBy { it.start_time }.forEach {   //今天的已结束的
            addMatchToAdapterList(it)
        }

        // Yesterday's finished or abnormal matches get their own header with the same result
        // title, in the order of the incoming list.
        if (matchList5.sortedBy { it.start_time }.isNotEmpty()) {     //赛果分组
            matchMultiList.add(MatchListMultiEntity(resources.getString(R.string.match_list_result)))
        }
        matchList5.forEach {   //昨日所有已结束 取消 推迟 中断 的比赛
            addMatchToAdapterList(it)
        }
    }

    /**
     * 处理关注页面的数据：今日比赛按直播、未开始、已结束、异常分组，直播在前，未开始在后，
     * 非今日的比赛按日期分组显示
     */
    private fun sortFollowData(list: List<MatchInfo>) {
        // Groups followed matches: today's live, today's unstarted, other days under date headers,
        // today's finished under a result header, then today's abnormal ones without a header.
        matchMultiList.clear()
        val matchFollowInplay = arrayListOf<MatchInfo>()
        val matchFollowNotStarted = arrayListOf<MatchInfo>()
        val matchFollowHistory = arrayListOf<MatchInfo>()
        val matchFollowClosed = arrayListOf<MatchInfo>()
        val matchFollowAbnormal = arrayListOf<MatchInfo>()

        val currentDate = mdSdf.format(System.currentTimeMillis())
        // Sorting first keeps every group chronological. A match dated today whose status is
        // neither live, unstarted, finish nor abnormal lands in no group and is not shown.
        list.sortedBy { it.start_time }.forEach {
            if (mdSdf.format(it.start_time * 1000) == currentDate)
                when (it.status_id) {
                    MatchStatus.LIVE -> matchFollowInplay.add(it)
                    MatchStatus.UN_STARTED -> matchFollowNotStarted.add(it)
                    MatchStatus.FINISH -> matchFollowClosed.add(it)
                    else -> {
                        if (MatchStatus.isAbnormal(it.status_id)) {
                            matchFollowAbnormal.add(it)
                        }
                    }
                }
            else {
                // Every match from another day goes here whatever its status, live and unstarted
                // included.
                matchFollowHistory.add(it)
            }
        }
        //进行中
        matchFollowInplay.forEach {
            addMatchToAdapterList(it)
        }
        //未开始
        matchFollowNotStarted.forEach {
            addMatchToAdapterList(it)
        }
        //历史
        var tempDate = ""
        matchFollowHistory.forEach {    //分组
            // Date headers use the same UTC day change rule as in sortData.
            if (tempDate.isEmpty() || (it.start_time * 1000).formatDate(useUTC = true) != tempDate) {
                tempDate = (it.start_time * 1000).formatDate(useUTC = true)
                matchMultiList.add(MatchListMultiEntity(tempDate))
            }
            addMatchToAdapterList(it)
        }
        //当日已结束
        if (matchFollowClosed.isNotEmpty()) {     //赛果分组
            matchMultiList.add(MatchListMultiEntity(getString(R.string.match_list_result)))
        }
        matchFollowClosed.forEach {   //当前日期的全部赛事 已结束的赛事在下面
            addMatchToAdapterList(it)
        }

        //异常
        matchFollowAbnormal.forEach {   //当前日期的全部赛事 已取消 推迟 中断
            addMatchToAdapterList(it)
        }
    }

    /**
     * 更新通用实时数据
     *
     * @param matchInfo 待更新的本地数据
     * @param match 最新数据
     */
    private fun updateRealTimeData(matchInfo: MatchInfo?, match: MatchOuterClass.Match) {
        // A null target is ignored. The method copies timer, status, box and round numbers, single
        // status, BP flag, map, description, premium flag and each side's scores and stats;
        // tournament, start time and follow state stay as they are.
        if (matchInfo == null) return
        matchInfo.timer = match.timerList
        matchInfo.status_id = match.statusId
        matchInfo.box_num = match.boxNum
        matchInfo.round_num = match.roundNum
        matchInfo.single_status_id = match.singleStatusId
        matchInfo.is_bp = match.isBp
        matchInfo.map_name = match.mapName
        // A missing home or away side is skipped, not created.
        matchInfo.home.run {
            this?.let {
                it.score = match.home.score
                it.stats = match.home.statsList
                it.side = match.home.side
                it.fh_score = match.home.fhScore
                it.sh_score = match.home.shScore
                it.c_score = match.home.cScore
            }
        }
        matchInfo.away.run {
            this?.let {
                it.score = match.away.score
                it.stats = match.away.statsList
                it.side = match.away.side
                it.fh_score = match.away.fhScore
                it.sh_score = match.away.shScore
                it.c_score = match.away.cScore
            }
        }
        matchInfo.description = match.description
        matchInfo.has_premium = match.hasPremium
    }


    /**
     * 盘口改变
     * @param isOdd Boolean
     */
    fun changeOdd(isOdd: Boolean) {
        // Switches every match row between type 3 and type 4, so the layout changes without a
        // reload; header and banner rows keep their type.
        matchMultiList.forEach {
            if (isOdd) {
                if (it.type == 3) it.type = 4
            } else {
                if (it.type == 4) it.type = 3
            }
        }
        matchAdapter.notifyDataSetChanged()
    }

    /**
     * 略缩图UI改变
     * @param uiType 1 不显示赛事分组，其他值按赛事分组显示
     */
    fun changeUIType(uiType: Int) {
        // Only ALL and LIVE show tournament headers; other sub-tabs leave their rows as built.
        if (state == MatchSubTab.ALL || state == MatchSubTab.LIVE) {
            var currentTournamentName = ""
            // Mode 1 drops all tournament header rows (type 5) and tags each match with the mode.
            if (uiType == 1) {
                //移除赛事分组条目
                matchMultiList.removeAll { it.type == 5 }
                matchMultiList.forEach {
                    it.matchInfo?.matchUIType = uiType
                }
                val matchList = rv_fg_match_list
                // Notifying while RecyclerView is computing a layout throws IllegalStateException,
                // so the call is posted to run after that pass.
                if (matchList.isComputingLayout) {
                    matchList.post { matchAdapter.notifyDataSetChanged() }
                } else {
                    matchAdapter.notifyDataSetChanged()
                }
            } else {
                // The rows are rebuilt from a copy so that matchMultiList can be cleared and
                // refilled. Old type 5 headers are skipped and recreated, so repeated calls never
                // stack headers.
                val originList = mutableListOf<MatchListMultiEntity>()
                originList.addAll(matchMultiList)
                matchMultiList.clear()
                originList.forEach {
                    if (it.type == 3 || it.type == 4) {
                        it.matchInfo?.matchUIType = uiType
                        val tournamentId = it.matchInfo?.tournament_id ?: ""
                        // A header goes in before a match whose tournamentName differs from the
                        // last header's title. Rows A(t1), B(t1), C(t2) become [t1 header, A, B,
                        // t2 header, C]. An id missing from tournamentMap adds no header and
                        // leaves the remembered name unchanged.
                        if (currentTournamentName != it.matchInfo?.tournamentName) {
                            val tournamentInfo = tournamentMap[tournamentId]
                            if (tournamentInfo != null) {
                                matchMultiList.add(MatchListMultiEntity(tournamentInfo))
                                currentTournamentName = tournamentInfo.title ?: ""
                            }
                        }
                        matchMultiList.add(it)
                    } else if (it.type == 2) {
                        matchMultiList.add(it)
                        currentTournamentName = ""
                    } else if (it.type == 5) {

                    } else {
                        matchMultiList.add(it)
                    }
                }
                "match list size:${matchMultiList.size}"
                matchAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fg_match_list
    }

    /**
     * Returns the live internal list, so callers see later reloads and regroupings.
     */
    fun getTotalMatchList(): List<MatchInfo> {
        return matchList
    }

    /**
     * Returns the live internal map, which is refilled on every response.
     */
    fun getTournaments(): Map<String, TournamentInfo> {
        return tournamentMap
    }

    /**
     * On the main page, subscribes the match and odds topics once each. The match topic is
     * "match_jisu_" plus the language plus "/" plus the game id, so language L and game id 2 give
     * "match_jisu_L/2". The odds topic always uses "zh".
     */
    override fun fetchData() {
        if (isOpenMqtt()) {
            if (topic.isEmpty() && context != null) {
                topic = "match_jisu_" + LanguageUtils.getLanguage(context!!) + "/" + game.id
                mqttDelegate.addTopics(topic)
            }
            if (oddTopic.isEmpty() && context != null) {
                oddTopic = "match_numer_jisu_zh/" + game.id
                mqttDelegate.addTopics(oddTopic)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // Adding mqttDelegate as a lifecycle observer ties it to this fragment's lifecycle until
        // onDestroy removes it. Messages are routed by response.type: match-list updates go to
        // parseMatchMqttData, odds go to parseOddMqttData, and other types are ignored.
        if (isOpenMqtt()) {
            //初始化订阅
            lifecycle.addObserver(mqttDelegate)
            mqttDelegate.onParseMqttMessage { topic, response ->
                if (response.type == MatchPageType.MATCH_LIST.code) {
                    parseMatchMqttData(response)
                } else if (response.type == MatchPageType.MATCH_LIST_ODDS.code) {  //盘口
                    parseOddMqttData(response)
                }
            }
        }
        // Registered only when null; onDestroyView nulls it, so a recreated view registers again.
        // On the FOCUS tab a follow change reloads at the current time; other tabs only set
        // is_follow on rows with the event's match id.
        if (focusMatchObservable == null) {
            focusMatchObservable = RxBus.getDefault().register("evet_action_match_follow_status_change")
        }
        focusMatchObservable?.subscribe(Consumer { event ->
            //关注状态变化后,关注页签重新加载,其他页签更新关注状态
            if (state == MatchSubTab.FOCUS) {
                loadData(System.currentTimeMillis())
            } else {
                matchMultiList.forEach {
                    if (it.type == 3 || it.type == 4) {
                        if (it.matchInfo?.id == event.id) {
                            it.matchInfo?.is_follow = event.isFollow
                        }
                    }
                }
            }
        })
        // Only a non-empty slider is shown. An existing banner at position 0 is removed first, so
        // repeated slider responses keep a single banner at the top.
        matchViewModel.matchSliderData.mutObserve(this, {
            if (it != null && it.slider?.isNotEmpty() == true) {
                if (matchMultiList.isNotEmpty()) {
                    //10 轮播图条目
                    if (matchMultiList[0].itemType == MatchListMultiEntity.TYPE_BANNER) {
                        matchMultiList.removeAt(0)
                    }
                }
                sliderResponse = it
                matchMultiList.add(0, MatchListMultiEntity(sliderResponse))
                matchAdapter.notifyDataSetChanged()
            }
        }) {

        }

        // Each row for focusMatchId has is_follow flipped (1 followed, 0 not). The change is
        // posted under the follow-status key that initData subscribes to, along with the returned
        // follow count, and a toast reports the new state.
        matchViewModel.matchFollowRespData.mutObserve(this, { response ->
            val removedList = mutableListOf<MatchListMultiEntity>()
            matchMultiList.forEach {
                if (it.type == 3 || it.type == 4) {
                    if (it.matchInfo?.id == focusMatchId) {
                        removedList.add(it)
                    }
                }
            }
            removedList.forEach {
                //1 已关注，0 未关注
                val isFollow = if (it.matchInfo?.is_follow == 1) {
                    0
                } else {
                    1
                }
                it.matchInfo?.is_follow = isFollow
                RxBus.getDefault().post(
                        "evet_action_match_follow_status_change", MatchFocusEvent(
                        focusMatchId,
                        isFollow,
                        it.matchInfo?.game_id ?: 0,
                   response?.follow_count ?: 0
                )
                )
                if (isFollow == 1) {
                    showToast(getString(R.string.follow_success))
                } else {
                    showToast(getString(R.string.follow_canceled))
                }
            }
        }) {
            showToast(it)
        }

        // Every response rebuilds the page. matchList, tournamentMap and every row except the
        // banner (itemType 10) are cleared first, so the slider survives a reload.
        matchViewModel.matchListResponseData.mutObserve(this, { response ->
            "$response"
            matchList.clear()
            matchMultiList.removeAll { it.itemType != 10 }
            tournamentMap.clear()
            response?.let {
                // A later duplicate tournament id replaces the earlier entry. Each match is
                // stamped with its tournament's title and tier, defaulting to "" and 0, before it
                // is kept.
                it.tournaments?.forEach {
                    tournamentMap[it.id ?: ""] = it
                }
                it.matches?.forEach {
                    it.tournamentName = tournamentMap[it.tournament_id ?: ""]?.title ?: ""
                    it.tournamentTier = tournamentMap[it.tournament_id ?: ""]?.tier ?: 0
                    matchList.add(it)
                }
            }
            // Ascending start_time, so every row builder below receives matches in chronological
            // order.
            if (matchList.size > 1) {
                matchList.sortBy { it.start_time.times(1) }
            }
            when (state) {
                MatchSubTab.ALL -> {
                    processDataTabAll()
                }
                MatchSubTab.LIVE -> {
                    processDataTabLive()
                }
                MatchSubTab.FOCUS -> {
                    sortFollowData(matchList)
                    // On FOCUS, the count of match rows is saved per game. Except for KOG, the ids
                    // of rows that carry a match id are joined with commas, so rows m1 and m2 give
                    // "m1,m2".
                    when (game.id) {
                        Game.LOL.id -> {
                            spHelper.setLolFocusCount(matchAdapter.data.filter {
                                it.type == 3
                                        ||
                                        it.type == 4
                            }.size)
                            val focusIds = StringBuilder()
                            matchAdapter.data.forEachIndexed { index, entity ->
                                if ((entity.matchInfo?.id ?: "").isNotEmpty()) {
                                    focusIds.append(entity.matchInfo?.id)
                                    if (index != matchAdapter.data.lastIndex) {
                                        focusIds.append(",")
                                    }
                                }
                            }
                            spHelper.setLolFocusIds(focusIds.toString())
                        }
                        Game.DOTA2.id -> {
                            spHelper.setDota2FocusCount(matchAdapter.data.filter {
                                it.type == 3
                                        ||
                                        it.type == 4
                            }.size)
                            val focusIds = StringBuilder()
                            matchAdapter.data.forEachIndexed { index, entity ->
                                if ((entity.matchInfo?.id ?: "").isNotEmpty()) {
                                    focusIds.append(entity.matchInfo?.id)
                                    if (index != matchAdapter.data.lastIndex) {
                                        focusIds.append(",")
                                    }
                                }
                            }
                            spHelper.setDota2FocusIds(focusIds.toString())
                            "focus count:${spHelper.getDota2FocusCount()}"
                        }
                        Game.CSGO.id -> {
                            spHelper.setCsgoFocusCount(matchAdapter.data.filter {
                                it.type == 3
                                        ||
                                        it.type == 4
                            }.size)
                            val focusIds = StringBuilder()
                            matchAdapter.data.forEachIndexed { index, entity ->
                                if ((entity.matchInfo?.id ?: "").isNotEmpty()) {
                                    focusIds.append(entity.matchInfo?.id)
                                    if (index != matchAdapter.data.lastIndex) {
                                        focusIds.append(",")
                                    }
                                }
                            }
                            spHelper.setCsgoFocusIds(focusIds.toString())
                        }
                        Game.KOG.id -> {
                            spHelper.setKogFocusCount(matchAdapter.data.filter {
                                it.type == 3
                                        ||
                                        it.type == 4
                            }.size)
                        }
                    }
                }
                else -> {
                    // Other sub-tabs get a flat list: a selectedDate header when there are
                    // matches, then one row per match.
                    if (selectedDate.isNotBlank()) {
                        if (matchList.isNotEmpty()) {
                            matchMultiList.add(MatchListMultiEntity(selectedDate))
                        }
                    }
                    // The RESULT tab shows the latest start first.
                    if (state == MatchSubTab.RESULT){
                        //赛果需二次排序后倒序
                        if (matchList.size > 1) {
                            matchList.sortBy { it.start_time.times(1) }
                        }
                            matchList.reverse()
                    }
                    matchList.forEach { es ->
                        matchMultiList.add(
                            MatchListMultiEntity(
                                es,
                                if (isOdds) 4 else 3
                            )
                        )
                    }

                }
            }
            // Tournament headers for the saved UI type are applied on every response. The error
            // block shows a toast, and the last block ends pull-to-refresh and hides the loading
            // dialog.
            changeUIType(spHelper.getUiType(requireContext()))
            matchAdapter.notifyDataSetChanged()
        }, {
            toast(requireContext().applicationContext, it)
        }) {
            sfl_match_list.finishRefresh()
            dismissLoading()
        }

        // Except for CSGO, every live match row has its timing set to an empty string on each
        // change of the application's currentTime.
        JisuESportsApplication.application.currentTime.observe(this, Observer {
            if (game != Game.CSGO) {   //csgo不需要
                matchMultiList.filter {
                    (it.type == 3 || it.type == 4) && it.matchInfo?.status_id == MatchStatus.LIVE
                }.forEach {
                    it?.matchInfo?.timing = if (it?.matchInfo?.timing == "") {
                        ""
                    } else {
                        ""
                    }
                }
            }

        })
    }

    /**
     * Sets up pull-to-refresh with this fragment as the listener, the vertical list, the adapter
     * with its click handlers, and three RxBus subscriptions.
     */
    override fun initView() {
        sfl_match_list.setOnRefreshListener(this)
        rv_fg_match_list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv_fg_match_list?.let {
            // The empty-state text depends on the entry page and sub-tab; on the result page,
            // HISTORY gets its own message.
            val emptyText = when (from) {
                FROM_MATCH_FRAGMENT -> {
                    when (state) {
                        MatchSubTab.ALL, MatchSubTab.LIVE -> {
                            R.string.load_state_empty_no_game
                        }
                        MatchSubTab.FOCUS -> {
                            R.string.load_state_empty_no_focus
                        }
                        else -> {
                            R.string.load_state_empty_no_game
                        }
                    }
                }
                FROM_MATCH_RESULT_ACTIVITY -> {
                    if (state == MatchSubTab.HISTORY) {
                        R.string.load_state_today_not_focus_game
                    } else {
                        R.string.load_state_today_no_game
                    }
                }
                else -> {
                    R.string.load_state_empty_no_game
                }
            }
            matchAdapter.setEmptyText(emptyText)
            // A match click logs the Firebase event game.point + "_match" and opens the detail
            // page, with game id 1 when the match has none. A tournament click opens the
            // tournament detail route with the tournament id.
            matchAdapter.setOnItemClickListener(object : MatchListAdapter.OnItemClickListener {
                override fun onMatchClick(matchInfo: MatchInfo?) {
                    mFirebaseAnalytics.logEvent(game.point + "_match", null)
                    MatchDetailActivity
                        .getInstance(
                            matchId = matchInfo?.id ?: "",
                            gameId = matchInfo?.game_id ?: 1
                        )
                        .navigation(activity)
                }

                override fun onTournamentClick(tournament: TournamentInfo?) {
                    RouteFactory.buildPostcard("/tournament/detail")
                        .withString("args_extra_value", tournament?.id)
                        .navigation()
                }

                // The id is stored before the request so the matchFollowRespData observer can find
                // the rows to flip.
                override fun onFocusClick(matchId: String?, status: Long?, gameId: Int) {
                    focusMatchId = matchId ?: ""
                    matchViewModel.matchFollow(focusMatchId, status, gameId)
                }
            })
            it.adapter = matchAdapter
        }
        // "/match/main" reaches the ALL and LIVE tabs and "/user/my_follow" reaches FOCUS; every
        // other value is ignored.
        mainTabObservable = RxBus.getDefault().register("event_main_tab_reselect")
        mainTabObservable?.subscribe(Consumer<String> {
            when (it) {
                "/match/main" -> {
                    when (state) {
                        MatchSubTab.ALL, MatchSubTab.LIVE -> {
                            reSelectMainTab()
                        }
                        else -> {

                        }
                    }
                }
                "/user/my_follow" -> {
                    when (state) {
                        MatchSubTab.FOCUS -> {
                            reSelectMainTab()
                        }
                        else -> {
                        }
                    }
                }
                else -> {

                }
            }
        })

        observable = RxBus.getDefault().register(GameManager.refreshEventKey())
        observable?.subscribe(Consumer {
            val stringBuilder = StringBuilder()
            stringBuilder.append(game.title)
                .append("--state:")
                .append(JisuESportsApplication.application.resources.getString(state.titleResId))
                .append(" ---isVisible:")
                .append(isVisibleToUser)
            // Only a true value on the visible page reloads, and it shows the loading dialog.
            if (it && isVisibleToUser) {  //切换分区需要刷新数据
                refresh(true)
            }

        }, Consumer {

        })

        // A new UI type from the bus is applied to the current rows at once.
        observableUIType = RxBus.getDefault().register(GameManager.uiTypeEventKey())
        observableUIType?.subscribe(Consumer {
            changeUIType(uiType = it)
        }, Consumer {

        })
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout SmartRefreshLayout
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    /**
     * From the main page, loads at the current time, and the ALL tab also requests the slider.
     * From the result page, loadData falls back to the timestamp given to newInstance.
     */
    fun refresh(needShowLoading: Boolean = false) {
        if (from == FROM_MATCH_FRAGMENT) {
            loadData(System.currentTimeMillis(), needShowLoading)
            if (state == MatchSubTab.ALL) {
                //全部页签获取轮播图
                matchViewModel.getMatchSlider(game.id)
            }
        } else {
            loadData(needShowLoading = needShowLoading)
        }

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        val stringBuilder = StringBuilder()
        stringBuilder.append(game.title)
            .append("--state:")
            .append(JisuESportsApplication.application.resources.getString(state.titleResId))
            .append(" ---isVisible:")
            .append(isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)

        // A hide that arrives before the view exists needs no work.
        if (!isVisibleToUser && !isViewInitiated) {
            return
        }
        // Becoming visible always reloads, with the loading dialog.
        if (isVisibleToUser) {
            refresh(needShowLoading = true)
        }

        // Topics are built on demand with the same names as in fetchData, because this can run
        // before fetchData.
        if (topic.isEmpty() && context != null) {
            topic = "match_jisu_" + LanguageUtils.getLanguage(context!!) + "/" + game.id
        }

        if (oddTopic.isEmpty() && context != null) {
            oddTopic = "match_numer_jisu_zh/" + game.id
        }
        // A visible main page subscribes both topics. Every other case, hidden or result page,
        // unsubscribes them once the fragment is added.
        if (isVisibleToUser && isOpenMqtt()) {
            // 可见->开始订阅话题
            mqttDelegate.addTopics(topic)
            mqttDelegate.addTopics(oddTopic)
        } else {
            // 不可见 先判断当前fragment是否已被添加
            if (isAdded) {
                mqttDelegate.removeTopic(topic)
                mqttDelegate.removeTopic(oddTopic)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // filterNotList holds the ids of the tournaments to hide.
        if (resultCode == 1213) {    //赛事筛选调用返回
            val type = data.getIntExtra("type", 0)
            // Type 12 applies only to the fragment whose timestamp matches the result. It then
            // lists every remaining match as a flat row, without date, result or tournament
            // headers, and banner rows stay.
            if (type == 12) {
                val timestamp = data.getLongExtra("timestamp", 0L)
                if (timestamp != this.timestamp) return
                val tournaments = data.getSerializableExtra("filterNotList") as? MutableList<*>
                matchMultiList.removeAll { it.itemType != 10 }
                if (tournaments != null && tournaments.isNotEmpty()) {
                    matchList.forEach {
                        if (tournaments.contains(it.tournament_id)) {
                            return@forEach
                        }
                        matchMultiList.add(MatchListMultiEntity(it, if (isOdds) 4 else 3))
                    }
                } else {
                    matchList.forEach {
                        matchMultiList.add(MatchListMultiEntity(it, if (isOdds) 4 else 3))
                    }
                }
                matchAdapter.notifyDataSetChanged()
            } else if (type == 13) {
                // Type 13 applies only when the game matches. ALL regroups through sortData and
                // LIVE keeps live matches only; both then reapply the tournament headers.
                val filterGame = data.getSerializableExtra("game") as? Game
                if (game != filterGame) return
                val tournaments = data.getSerializableExtra("filterNotList") as? MutableList<*>
                matchMultiList.removeAll { it.itemType != 10 }
                "listSize:${tournaments?.size ?: -1}"
                if (state == MatchSubTab.ALL) {
                    if (tournaments != null && tournaments.isNotEmpty()) {
                        val filterList = matchList.filter { !tournaments.contains(it.tournament_id) }
                        sortData(filterList)
                    } else {
                        sortData(matchList)
                    }
                    changeUIType(spHelper.getUiType(requireContext()))
                    matchAdapter.notifyDataSetChanged()
                } else if (state == MatchSubTab.LIVE) {
                    matchMultiList.clear()
                    // only live matches, as in processDataTabLive
                    if (tournaments != null && tournaments.isNotEmpty()) {
                        matchList.forEach {
                            if (it.status_id == MatchStatus.LIVE && !tournaments.contains(it.tournament_id)) {
                                matchMultiList.add(MatchListMultiEntity(it, if (isOdds) 4 else 3))
                            }
                        }
                    } else {
                        matchList.forEach {
                            if (it.status_id == MatchStatus.LIVE) matchMultiList.add(MatchListMultiEntity(it, if (isOdds) 4 else 3))
                        }

                    }
                    changeUIType(spHelper.getUiType(requireContext()))
                    matchAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 更新日期
     *
     * @param timesLong 选中的时间戳
     */
    fun updateSelectedDate(timesLong: Long) {
        // selectedDate is set after loadData because loadData blanks it; the list observer reads
        // it to add the date header.
        loadData(timesLong, needShowLoading = false)
        selectedDate = mdSdf.format(timesLong)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors initData, which adds the observer only when MQTT is on.
        if (isOpenMqtt()) {
            lifecycle.removeObserver(mqttDelegate)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // focusMatchObservable is also nulled because initData registers it only when null;
        // initView reassigns the other three each time.
        mainTabObservable?.let {
            RxBus.getDefault().unregister("event_main_tab_reselect", it)
        }

        focusMatchObservable?.let {
            RxBus.getDefault().unregister("evet_action_match_follow_status_change", it)
            focusMatchObservable = null
        }

        observable?.let {
            RxBus.getDefault().unregister(GameManager.refreshEventKey(), it)
        }

        observableUIType?.let {
            RxBus.getDefault().unregister(GameManager.uiTypeEventKey(), it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns mProgressDialog from DialogUtils with mContext when the fragment is created,
        // before any view exists.
        mProgressDialog = DialogUtils.createProgressDialog(mContext)
    }

}
