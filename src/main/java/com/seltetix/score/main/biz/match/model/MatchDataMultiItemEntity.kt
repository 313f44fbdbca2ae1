/*
 * Wraps one of several match-data payloads as an item of a multi-type list. Each constructor fixes
 * the item type and fills only the field that goes with it, leaving the other payload fields at
 * their defaults. getItemType then hands that type to the list adapter, which picks the view from
 * it.
 */
package com.seltetix.score.main.biz.match.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.score.main.biz.match.adapter.MATCH_DATA_DETAIL_LEAGUE_DATA_WEB
import com.seltetix.score.main.biz.match.adapter.MATCH_DATA_DETAIL_LEAGUE_TITLE
import com.seltetix.score.main.biz.match.adapter.MATCH_DATA_HISTORY_DETAIL
import com.seltetix.score.main.biz.match.adapter.MATCH_DATA_RECENT_DETAIL
import com.seltetix.score.main.biz.match.adapter.MATCH_DATA_TITLE
import java.util.ArrayList

/**
 * 比赛数据 多类型条目 model
 */
class MatchDataMultiItemEntity : MultiItemEntity {

    /**
     * Stays "" unless the single-String constructor is used; the other constructors leave it
     * untouched.
     */
    var title: String? = ""

    var webUrl: String? = ""

    var data: Any? = null

    /**
     * Every constructor sets this and nothing else in the class changes it, so an item's type is
     * fixed once it is created.
     */
    private var mType: Int

    /**
     * 历史交锋数据
     */
    var matchVsData: MatchVsData? = null

    /**
     * 最近交战 战绩
     */
    var matchRecentVsData: MatchRecentVsData? = null

    /**
     * 近期交战 每场
     */
    var matchVsItemData: MatchVsItemData? = null

    /**
     * 历史交锋 统计数据部分
     */
    var matchStatisData: MatchHistoryStatisData? = null

    /**
     * 历史交锋 左侧头数据
     */
    var historyLeftTitle: MatchDetailDataHistoryLeftTitle? = null

    /**
     * 历史交锋 右侧头数据
     */
    var dataRightTitle: MatchDetailDataHistoryRightTitle? = null

    /**
     * 标题数据
     */
    var titleList: ArrayList<String>? = null

    constructor(title: String) {
        this.mType = MATCH_DATA_TITLE
        this.title = title
    }

    /**
     * 历史交锋头部 - 比赛数据
     */
    constructor(matchVsData: MatchVsData) {
        this.mType = MATCH_DATA_HISTORY_DETAIL
        this.matchVsData = matchVsData
    }

    constructor(recentVsData: MatchRecentVsData) {
        this.mType = MATCH_DATA_RECENT_DETAIL
        this.matchRecentVsData = recentVsData
    }

    /**
     * 历史交锋 条目 统计数据部分
     */
    constructor(mType: Int, matchStatisData: MatchHistoryStatisData) {
        this.mType = mType
        this.matchStatisData = matchStatisData
    }

    /**
     * 近期交战 每场
     */
    constructor(mType: Int, matchVsItemData: MatchVsItemData) {
        this.mType = mType
        this.matchVsItemData = matchVsItemData
    }

    /**
     * 历交数据左侧标题
     */
    constructor(historyLeftTitle: MatchDetailDataHistoryLeftTitle, mType: Int = 11) {
        // When the caller leaves out the type, the item gets 11.
        this.mType = mType
        this.historyLeftTitle = historyLeftTitle
    }


    /**
     * 仅指定类型的条目
     */
    constructor(mType: Int) {
        this.mType = mType
    }

    /**
     * 历交数据右侧标题
     */
    constructor(dataRightTitle: MatchDetailDataHistoryRightTitle, mType: Int = 13) {
        this.mType = mType
        this.dataRightTitle = dataRightTitle
    }

    /**
     * 网页条目, 类型固定为 17, 传入的 type 不使用
     */
    constructor(type: Int, webUrl: String) {
        // The type argument here only separates this overload from the others. A call like (n,
        // "url") lands here rather than in the Any? constructor, because Kotlin picks the more
        // specific String parameter.
        this.mType = MATCH_DATA_DETAIL_LEAGUE_DATA_WEB
        this.webUrl = webUrl
    }

    /**
     * Only this overload takes a nullable second argument, so a call like (n, null) resolves here.
     */
    constructor(mType: Int, data: Any?) {
        this.mType = mType
        this.data = data
    }

    /**
     * 标题列表
     */
    constructor(list: ArrayList<String>) {
        mType = MATCH_DATA_DETAIL_LEAGUE_TITLE
        titleList = list
    }

    /**
     * Returns the type fixed at construction.
     */
    override fun getItemType(): Int = mType
}
