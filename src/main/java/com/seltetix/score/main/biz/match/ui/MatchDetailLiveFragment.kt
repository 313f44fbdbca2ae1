package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.MatchPageType
import com.seltetix.score.main.biz.match.MqttDelegate
import com.seltetix.score.main.biz.match.adapter.MATCH_EVENT_CSGO_ROUND_END
import com.seltetix.score.main.biz.match.adapter.MatchLiveCsgoMvpAdapter
import com.seltetix.score.main.biz.match.adapter.MatchLiveEventAdapter
import com.seltetix.score.main.biz.match.adapter.MatchLiveEventMultiItemEntity
import com.seltetix.score.main.biz.match.model.MatchCSGoLiveBestData
import com.seltetix.score.main.biz.match.model.MatchStatus
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.main.view.ViewMatchCSGOScoreTab
import com.seltetix.score.res.R
import cyralix.api.base.Base.Response
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 直播: the events of a match in the order they happened (MatchLiveEventAdapter); for CS:GO the
 * rounds won so far and the best players (MatchLiveCsgoMvpAdapter) above them. While the match is
 * live, new events arrive over MQTT on the match's event topic and are added to the end.
 */
class MatchDetailLiveFragment : LazyLoadFragment() {

    private val viewModel: MatchViewModel by viewModel()
    private val matchId by delegateExtra("matchId", "")
    private val gameId by delegateExtra("gameId", Game.LOL.id)

    private val events = ArrayList<MatchLiveEventMultiItemEntity>()
    private val eventAdapter by lazy { MatchLiveEventAdapter(events) }
    private val best = ArrayList<MatchCSGoLiveBestData>()
    private val mvpAdapter by lazy { MatchLiveCsgoMvpAdapter(best) }
    private val mqttDelegate by lazy { MqttDelegate() }

    override fun getContentLayoutId() = R.layout.fg_match_detail_live

    override fun initView() {
        super.initView()
        val view = requireView()
        view.findViewById<RecyclerView>(R.id.rcv_match_detail_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = eventAdapter
        }
        view.findViewById<RecyclerView>(R.id.rcv_match_live_csgo_mvp).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = mvpAdapter
        }
        viewModel.matchLiveEvents.mutObserve(this) { data ->
            events.clear()
            data?.list?.let { events.addAll(it) }
            eventAdapter.notifyDataSetChanged()
            best.clear()
            if (gameId == Game.CSGO.id) {
                data?.best?.let { best.addAll(it) }
            }
            mvpAdapter.notifyDataSetChanged()
            view.findViewById<View>(R.id.rcv_match_live_csgo_mvp).visibility =
                if (best.isEmpty()) View.GONE else View.VISIBLE
            showRounds()
            showEmpty()
        }
        lifecycle.addObserver(mqttDelegate)
        mqttDelegate.onParseMqttMessage { _, response -> onMqttMessage(response) }
    }

    override fun fetchData() {
        super.fetchData()
        viewModel.getMatchLiveEvents(matchId)
        // only a live match has events to come
        if ((activity as? MatchDetailActivity)?.currentStatus == MatchStatus.LIVE) {
            mqttDelegate.addTopics(eventTopic(matchId))
        }
    }

    /** An event of this match (its JSON in the envelope's data, as match/live gives it) is added to the end. */
    private fun onMqttMessage(response: Response) {
        if (response.type != MatchPageType.MATCH_EVENT.code) {
            return
        }
        val event = Gson().fromJson(response.data.toStringUtf8(), MatchLiveEventMultiItemEntity::class.java)
        if (event?.matchId != matchId) {
            return
        }
        Handler(Looper.getMainLooper()).post {
            if (view == null) {
                return@post
            }
            eventAdapter.addData(event)
            requireView().findViewById<RecyclerView>(R.id.rcv_match_detail_list).scrollToPosition(events.size - 1)
            showRounds()
            showEmpty()
        }
    }

    private fun showEmpty() {
        requireView().findViewById<TextView>(R.id.tv_match_detail_list_empty).visibility =
            if (events.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * CS:GO: a score tab for each round ended so far, CT's wins on top and T's at the bottom, with
     * the way it was won (CT: 1 all T dead, 4 defused, 5 other; T: 3 the bomb exploded, 2 other).
     */
    private fun showRounds() {
        val rounds = requireView().findViewById<LinearLayout>(R.id.ll_match_live_csgo_rounds)
        rounds.removeAllViews()
        events.filter { it.itemType == MATCH_EVENT_CSGO_ROUND_END }.mapNotNull { it.mCsgoTextLiveData }.forEach { end ->
            val round = (end.ct_score ?: 0) + (end.t_score ?: 0)
            val tab = ViewMatchCSGOScoreTab(requireContext())
            if (end.winner_side == 1) {
                tab.setData(round, 0, if (end.wintype == 2) 3 else 2)
            } else {
                tab.setData(round, when (end.wintype) { 5 -> 1; 1 -> 4; else -> 5 }, 0)
            }
            rounds.addView(tab)
        }
        (rounds.parent as View).visibility = if (rounds.childCount == 0) View.GONE else View.VISIBLE
    }

    companion object {
        /** The topic a match's live events are published on. */
        fun eventTopic(matchId: String) = "match_event_jisu/$matchId"

        fun getInstance(matchId: String, gameId: Int) = MatchDetailLiveFragment().apply {
            arguments = Bundle().apply {
                putString("matchId", matchId)
                putInt("gameId", gameId)
            }
        }
    }
}
