/*
 * Holds app-wide event keys and three shared LiveData channels in one singleton. Each getter
 * returns the same String or MutableLiveData for the life of the process, so code that posts to or
 * observes, say, getPrimaryLive() shares that instance with every other caller. The key strings
 * are private and have no setter, so nothing outside this object can change them.
 */
package com.seltetix.commonjisu.event2

import androidx.lifecycle.MutableLiveData

object EventRegistry {

    private var tagRefreshInfoEvent = "ET_TAG_REFRESHINFO"

    private var matchListUiTypeEvent = "ET_MATCH_LIST_UITYPE"
    private var changeNightModeEvent = "ET_CHANGE_NIGHT_MODE"

    private var userInfoEvent = "ET_USER_INFO"

    private var gameManagerEvent = "ET_GAME_MANAGER"

    /**
     * Each is created without a value, so an observer gets no callback until something is set or
     * posted.
     */
    private val primaryLive = MutableLiveData<Int>()
    private val secondaryLive = MutableLiveData<Int>()
    private val tertiaryLive = MutableLiveData<Int>()

    /*******************************************************
     * 刷新选择分类
     ********************************************************/
    fun getTagRefreshInfoEvent(): String {
        return tagRefreshInfoEvent
    }




    fun getMatchListUiTypeEvent(): String {
        return matchListUiTypeEvent
    }

    /*******************************************************【夜间模式】
     * 夜间模式
     ********************************************************/
    fun getChangeNightModeEvent(): String {
        return changeNightModeEvent
    }

    /*******************************************************【个人信息】
     * 个人信息
     ********************************************************/
    fun getUserInfoEvent(): String {
        return userInfoEvent
    }

    /*******************************************************【游戏管理】
     * 游戏管理
     ********************************************************/
    fun getGameManagerEvent(): String{
        return gameManagerEvent
    }

    fun getPrimaryLive(): MutableLiveData<Int> {
        return primaryLive
    }

    fun getSecondaryLive(): MutableLiveData<Int> {
        return secondaryLive
    }

    fun getTertiaryLive(): MutableLiveData<Int> {
        return tertiaryLive
    }
}
