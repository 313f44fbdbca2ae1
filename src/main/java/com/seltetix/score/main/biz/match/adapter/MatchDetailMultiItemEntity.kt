/*
 * Wraps one row of the match-detail list for a multi-type adapter. Each constructor stores an
 * integer view type and fills only the payload field that goes with it, leaving the other payloads
 * null. getItemType hands that type back, so the adapter can choose the row layout and know which
 * field to read. The companion constants are the type values, and only the CSGO score constructor
 * picks its own type.
 */
package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class MatchDetailMultiItemEntity : MultiItemEntity {
    var mLiveData: Any? = null
    /**
     * Set once by whichever constructor runs and never changed afterwards; private, so callers see
     * it only through getItemType.
     */
    private var mType = 0

    var mTitleData: MatchDetailLiveTitleData? = null
    var mEventData: MatchDetailLiveEventData? = null
    var mLineData: MatchDetailLiveLineData? = null
    var mBpData: MatchDetailLiveBpData? = null
    var mHeroInfoData: MatchDetailLiveInfoData? = null
    var mCsgoScoreData: MatchLiveCSgoScoreData? = null
    /**
     * Both flags default to true; only the general constructor can set them to false.
     */
    var mIsAfter = true
    var mIsHome = true

    /**
     * General form: the payload goes into the untyped mLiveData, so callers must cast it back
     * according to the type.
     */
    constructor(mType: Int, mLiveData: Any?, mIsAfter: Boolean = true, mIsHome: Boolean = true) {
        this.mType = mType
        this.mLiveData = mLiveData
        this.mIsAfter = mIsAfter
        this.mIsHome = mIsHome
    }

    constructor(mType: Int, heroInfoData: MatchDetailLiveInfoData) {
        this.mType = mType
        mHeroInfoData = heroInfoData
    }

    /**
     * Fixes its own type to MATCHDETAIL_TYPE_CSGO_SCORE (6), unlike the other overloads, which
     * take the type from the caller.
     */
    constructor(csgoScoreData: MatchLiveCSgoScoreData) {
        mType = MATCHDETAIL_TYPE_CSGO_SCORE
        mCsgoScoreData = csgoScoreData
    }

    /**
     * The typed overloads do not check that the given type fits the payload, so a mismatch leaves
     * the expected field null.
     */
    constructor(mType: Int, titleData: MatchDetailLiveTitleData) {
        this.mType = mType
        mTitleData = titleData
    }

    constructor(mType: Int, eventData: MatchDetailLiveEventData) {
        this.mType = mType
        mEventData = eventData
    }

    constructor(mType: Int, lineData: MatchDetailLiveLineData) {
        this.mType = mType
        mLineData = lineData
    }

    constructor(mType: Int, bpData: MatchDetailLiveBpData) {
        this.mType = mType
        mBpData = bpData
    }

    override fun getItemType(): Int {
        return mType
    }

    /**
     * Values are not contiguous: 91–93 sit next to 9, and 10–13 follow them, so each value must
     * stay unique, not ordered.
     */
    companion object {
        const val MATCHDETAIL_TYPE_INFO_TITLE = 4
        const val MATCHDETAIL_TYPE_INFO = 5
        const val MATCHDETAIL_TYPE_CSGO_SCORE = 6
        const val MATCHDETAIL_TYPE_CSGO_EVENT = 7
        const val MATCHDETAIL_TYPE_CSGO_HALF = 8
        const val MATCHDETAIL_TYPE_CSGO_DATA = 9
        const val MATCHDETAIL_TYPE_CSGO_DATA_AFTER = 91
        const val MATCHDETAIL_TYPE_CSGO_DATA_CURRENT = 92
        const val MATCHDETAIL_TYPE_CSGO_DATA_MVP = 93
        const val MATCHDETAIL_TYPE_CSGO_DATA_LEFT_TITLE = 10
        const val MATCHDETAIL_TYPE_CSGO_DATA_LEFT_DATA = 11
        const val MATCHDETAIL_TYPE_CSGO_DATA_RIGHT_AFTER = 12
        const val MATCHDETAIL_TYPE_CSGO_DATA_RIGHT_CURRENT = 13
        const val MATCHDETAIL_TYPE_BP = 1
        const val MATCHDETAIL_TYPE_EVENT = 2
        const val MATCHDETAIL_TYPE_LINE = 3
    }
}
