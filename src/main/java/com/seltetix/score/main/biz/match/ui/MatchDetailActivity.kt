package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.crypto.LanguageUtils
import com.seltetix.commonjisu.team.MatchPageType
import com.seltetix.score.main.biz.match.MqttDelegate
import com.seltetix.score.main.biz.match.adapter.DialogStringTitle
import com.seltetix.score.main.biz.match.model.MatchDetailInfo
import com.seltetix.score.main.biz.match.model.MatchLiveAnimation
import com.seltetix.score.main.biz.match.model.MatchStatus
import com.seltetix.score.main.biz.match.model.TeamInfo
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.res.R
import cyralix.api.match.MatchOuterClass
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 比赛详情: the header (teams, score, state, time), the video and animation entries and the tabs
 * the backend gives for the match (see MatchInfoObserver, which applies the match info).
 */
@Route(path = "/match/detail")
class MatchDetailActivity : AppCompatActivity() {

    var match_id: String? = null
    var gameId: Int = 1

    private val viewModel: MatchViewModel by viewModel()
    private val mqttDelegate by lazy { MqttDelegate() }

    /** start time of the match in seconds */
    var startTime: Long = 0
    var currentStatus: Int = 1
    var boxNum: Int = 0

    val videoUrlList = ArrayList<DialogStringTitle>()
    var hasLiveVideo = false
    var isLive = false
    val animUrlList = ArrayList<MatchLiveAnimation>()
    val animDialogList = ArrayList<DialogStringTitle>()
    var animPlayIndex = 0
    var hasAnimPro = false

    var oddsTopic = ""
    var mDescription = ""
    var chatIndex = -1
    var isOnChatTab = false

    val liveFragment by lazy { MatchDetailLiveFragment.getInstance(match_id ?: "", gameId) }
    val chatFragment by lazy { MatchDetailChattingFragment.getInstance(match_id ?: "", gameId) }
    val oddsFragment by lazy { MatchDetailOddsFragment.instance(match_id ?: "", boxNum, 1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        match_id = intent.getStringExtra(EXTRA_MATCH_ID)
        gameId = intent.getIntExtra(EXTRA_GAME_ID, 1)
        setContentView(R.layout.ac_match_detail)
        lifecycle.addObserver(mqttDelegate)
        // live updates: the match's score and state on its game's list topic, odds changes on its odds topic,
        // chat items on its chat topic (to the chat page while it is shown; it loads the messages when shown again)
        mqttDelegate.onParseMqttMessage { topic, response ->
            when (response.type) {
                MatchPageType.MATCH_LIST.code -> showLiveScore(MatchOuterClass.Match.parseFrom(response.data))
                MatchPageType.MATCH_DETAIL_ODDS.code -> if (oddsFragment.isAdded) oddsFragment.dealOddsMqttInfo(response.data)
                MatchPageType.MATCH_CHAT.code, MatchPageType.MATCH_CHAT_GIFT.code, MatchPageType.MATCH_CHAT_WELCOME.code,
                MatchPageType.MATCH_CHAT_JISU_NEWS.code ->
                    if (isOnChatTab && topic == chatTopic(match_id ?: "")) chatFragment.addPushed(response.type, response.data.toStringUtf8())
            }
        }
        mqttDelegate.addTopics("match_jisu_" + LanguageUtils.getLanguage(this) + "/" + gameId)
        findViewById<View>(R.id.iv_match_detail_back).setOnClickListener { finish() }
        // the tab bar and the pages follow each other
        val tabs = findViewById<TabLayout>(R.id.tab_match_detail)
        val pager = findViewById<ViewPager>(R.id.vp_match_detail)
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(pager))

        viewModel.matchDetailData.mutObserve(this, { MatchInfoObserver(this).invoke(it) }, {})
        viewModel.getMatchDetail(match_id ?: "")
    }

    /** The video entry shows its icon only when there is a video to pick. */
    fun showVideoIcon() {
        findViewById<ImageView>(R.id.iv_match_video_icon).visibility =
            if (videoUrlList.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The strip shows the video entry when there are videos, the animation entry when there are animations. */
    fun showVideoAndAnimBtnUI() {
        findViewById<View>(R.id.ll_match_video).visibility = if (videoUrlList.isEmpty()) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_match_animation_live).visibility = if (animUrlList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Score and state between the teams: "VS" before the start, the series score once it is live
     * or over; [fromMqtt] is set when a live message brought the info.
     */
    fun showTeamVsInfo(matchInfo: MatchDetailInfo, fromMqtt: Boolean) {
        currentStatus = matchInfo.status_id ?: currentStatus
        boxNum = matchInfo.box_num ?: boxNum
        val score = findViewById<TextView>(R.id.tv_match_score)
        val state = findViewById<TextView>(R.id.tv_match_state)
        when (currentStatus) {
            MatchStatus.UN_STARTED -> {
                score.text = "VS"
                state.text = getString(R.string.match_status_un_coming)
            }
            MatchStatus.LIVE -> {
                score.text = "${matchInfo.home?.score ?: 0} : ${matchInfo.away?.score ?: 0}"
                state.text = getString(R.string.match_detail_status_live, boxNum)
            }
            else -> {
                score.text = "${matchInfo.home?.score ?: 0} : ${matchInfo.away?.score ?: 0}"
                state.text = getString(R.string.match_status_ended)
            }
        }
    }

    /** A match of the list topic: when it is this one, the header shows its new score and state. */
    private fun showLiveScore(match: MatchOuterClass.Match) {
        if (match.matchId != match_id) return
        showTeamVsInfo(MatchDetailInfo(status_id = match.statusId, box_num = match.boxNum,
            home = TeamInfo().apply { score = match.home.score }, away = TeamInfo().apply { score = match.away.score }), true)
    }

    /** Odds changes of the match arrive on its odds topic. */
    fun subscribeOddsTopic() {
        mqttDelegate.addTopics(oddsTopic)
    }

    /** The chat loads its messages when its page is shown; new ones arrive on the match's chat topic from then on. */
    fun fetchMatchChatData(fragment: Fragment) {
        if (chatIndex >= 0 && fragment === chatFragment) {
            chatFragment.fetchMessages()
            mqttDelegate.addTopics(chatTopic(match_id ?: ""))
        }
    }

    companion object {
        const val EXTRA_MATCH_ID = "match_id"
        const val EXTRA_GAME_ID = "gameId"

        /** The topic a match's chat items are published on. */
        fun chatTopic(matchId: String) = "match_chat_jisu/$matchId"

        fun getInstance(matchId: String, gameId: Int): Postcard {
            return ARouter.getInstance()
                .build("/match/detail")
                .withString(EXTRA_MATCH_ID, matchId)
                .withInt(EXTRA_GAME_ID, gameId)
        }
    }
}
