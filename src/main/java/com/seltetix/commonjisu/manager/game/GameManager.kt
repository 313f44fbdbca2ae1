package com.seltetix.commonjisu.manager.game

import androidx.lifecycle.MutableLiveData
import com.pellario.lib.binding.rxbus.RxBus

/**
 * App-wide state of the game tabs, and the RxBus tags of the events around it.
 */
object GameManager {

    private const val EVENT_NIGHT_MODE_CHANGED = "event_action_night_mode_changed"
    private const val EVENT_GAME_CHANGED = "event_action_game_changed"
    private const val EVENT_MATCH_REFRESH = "event_action_match_refresh"
    private const val EVENT_MATCH_UI_TYPE = "event_action_match_ui_type"

    /** Id of the game whose tab is selected in MainActivity. */
    private val gameId = MutableLiveData<Int>()

    /** Which toolbar actions the follow page wants (MainActivity.checkToolbarFilterActionVisible). */
    private val followType = MutableLiveData<Int>()

    /** Toolbar action requested from the match page: 100 opens the filter, 101 the history. */
    private val toolbarAction = MutableLiveData<Int>()

    fun gameIdLiveData(): MutableLiveData<Int> = gameId

    fun followTypeLiveData(): MutableLiveData<Int> = followType

    fun filterLiveData(): MutableLiveData<Int> = toolbarAction

    /** The selected game, as the match page observes it: the same data as [gameIdLiveData]. */
    fun selectedGameEvent(): MutableLiveData<Int> = gameId

    /** The toolbar action, as the match page observes it: the same data as [filterLiveData]. */
    fun toolbarActionEvent(): MutableLiveData<Int> = toolbarAction

    /** Tag of a Boolean posted when the night mode changed; true recreates the screens. */
    fun nightModeEvent(): String = EVENT_NIGHT_MODE_CHANGED

    /** Tag of a Boolean posted when the user's game list changed. */
    fun gameChangeEvent(): String = EVENT_GAME_CHANGED

    /** Tag of a Boolean posted when the match lists should reload (back after 3 min away). */
    fun refreshEventKey(): String = EVENT_MATCH_REFRESH

    /** Tag of the match list type (Int) posted when the user changed it. */
    fun uiTypeEventKey(): String = EVENT_MATCH_UI_TYPE

    /** Tag of the login status events. */
    fun loginStatusTag(): String = RxBus.Events.EVENT_LOGIN_STATUS_CHANGED
}
