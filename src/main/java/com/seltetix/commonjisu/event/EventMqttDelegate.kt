/*
 * Turns match events pushed over MQTT into in-app popups, filtered by per-game user settings.
 * Lifecycle callbacks drive it: onResume builds a fresh EventPopupWindow, registers the delegate
 * with MqttApplication and subscribes to a fixed topic, while onPause destroys the window and
 * unregisters. Each arriving message is unwrapped from a Base.Response into an AppCommon, and type
 * 1 payloads go to addEvent. addEvent reloads settings, event toggles and focused match ids from
 * PrefsHelper into SparseArrays keyed by game id. It then builds one EventPopupModel per enabled
 * popup entry, optionally vibrating and prompting the settings popup, while index and visibility
 * callbacks record which game is on screen.
 */
package com.seltetix.commonjisu.event

import android.content.Context
import android.os.Vibrator
import android.util.SparseArray
import com.google.protobuf.ByteString
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.crypto.MqttListener
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.extensions.opt as getCharOrEmpty
import com.seltetix.commonjisu.application.MqttApplication
import com.seltetix.commonjisu.model.EventPopupModel
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.MatchPageType
import com.seltetix.commonjisu.view.EventPopupWindow
import com.seltetix.commonjisu.view.EventToSettingPopupWindow
import com.pellario.lib.datetime.UtilsDate
import com.pellario.lib.pahoservice.IMqttAndroidClient
import cyralix.api.app_common.AppCommonOuterClass.AppCommon
import cyralix.api.app_common.AppCommonOuterClass.MatchPopup
import cyralix.api.base.Base
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class EventMqttDelegate(
    val context: Context
) : LifecycleListener, MqttListener {
   /**
    * Fetched from the MqttApplication singleton on first access and reused for every later
    * connection check and subscribe call.
    */
   private val mqttClient: IMqttAndroidClient? by lazy {
        MqttApplication.instance.mqttAndroidClient
    }
   /**
    * Set by onVisibilityChanged, while currentGameId is set by onIndexChanged; needShowEventPop
    * reads both only when a game's setting flag 3 is 1.
    */
   private var isMatchModule = false
    private var currentGameId = 0

    private var eventPopupWindow: EventPopupWindow? = null
    /**
     * Raw digit strings as read from PrefsHelper; refreshSetting reloads them, and the init
     * functions turn each one into a per-character flag array.
     */
    private var eventSettingDota2 = ""
    private var eventSettingLol = ""
    private var eventSettingCsgo = ""
    /**
     * Keyed by Game id and empty until refreshSetting first runs, so before then get returns null
     * for every id.
     */
    private val eventSettingStrArray: SparseArray<Array<Int>> = SparseArray()
    private var eventsDota = ""
    private var eventsLol = ""
    private var eventsCSgo = ""
    private val eventsStrArray: SparseArray<Array<Int>> = SparseArray()
    private var focusIdsListDota = ""
    private var focusIdsListLol = ""
    private var focusIdsListCSGO = ""
    /**
     * Per game, the focused match ids split on commas; an empty stored string splits into one
     * empty entry, not an empty array.
     */
    private val focusArray: SparseArray<Array<String>> = SparseArray()
    /**
     * The same value is subscribed to and compared against in messageArrived, so messages on any
     * other topic are dropped.
     */
    private val matchTopic = "app_common_jisu"

    /**
     * Built lazily from the context, so the first call to show or dismiss creates it.
     */
    private val settingPopupWindow: EventToSettingPopupWindow by lazy {
        EventToSettingPopupWindow(context)
    }

    val mPrefsHelper: PrefsHelper by lazy {
        PrefsHelper.get(context)
    }

    // One flag per event type, parsed from the stored digit strings; missing digits count as enabled
    private fun initEventArray() {
        // Five DOTA2 toggles, one per popup index handled in addEvent; for example a stored "10"
        // gives [1, 0, 1, 1, 1].
        val dota = Array(5) {
            eventsDota.getCharOrEmpty(it).toIntOrNull() ?: 1
        }
        eventsStrArray.put(Game.DOTA2.id, dota)
        // LOL has seven toggles, two more than the other games, for the dragon popups at indices 5
        // and 6.
        val lol = Array(7) {
            eventsLol.getCharOrEmpty(it).toIntOrNull() ?: 1
        }
        eventsStrArray.put(Game.LOL.id, lol)
        val csgo = Array(5) {
            eventsCSgo.getCharOrEmpty(it).toIntOrNull() ?: 1
        }
        eventsStrArray.put(Game.CSGO.id, csgo)
    }

    private fun initFocusArray() {
        // Each entry is replaced as a whole on every refresh, so ids removed from preferences stop
        // matching at once.
        focusArray.put(Game.LOL.id, focusIdsListLol.split(",").toTypedArray())
        focusArray.put(Game.DOTA2.id, focusIdsListDota.split(",").toTypedArray())
        focusArray.put(Game.CSGO.id, focusIdsListCSGO.split(",").toTypedArray())
    }

    // Index 0: popups on, 1: vibration on, 3: restrict to the currently shown game instead of focused matches
    private fun initSettingArray() {
        // Each game gets four flags; for example a stored "01" gives [0, 1, 1, 1], which turns
        // popups off for that game while leaving vibration on.
        val dota2 = Array(4) {
            eventSettingDota2.getCharOrEmpty(it).toIntOrNull() ?: 1
        }
        eventSettingStrArray.put(Game.DOTA2.id, dota2)
        val lol = Array(4) {
            eventSettingLol.getCharOrEmpty(it).toIntOrNull() ?: 1
        }
        eventSettingStrArray.put(Game.LOL.id, lol)
        val csgo = Array(4) {
            eventSettingCsgo.getCharOrEmpty(it).toIntOrNull() ?: 1
        }
        eventSettingStrArray.put(Game.CSGO.id, csgo)
    }

    /**
     * Reloads all three groups from PrefsHelper, mapping null to an empty string so every parsed
     * flag falls back to 1, then rebuilds the arrays. It has to run before needShowEventPop, which
     * indexes the arrays without a null check; addEvent calls it first on every message, so a
     * settings change applies from the next event.
     */
    fun refreshSetting() {
        eventSettingDota2 = mPrefsHelper.eventSettingDota2 ?: ""
        eventSettingLol = mPrefsHelper.eventSettingLol ?: ""
        eventSettingCsgo = mPrefsHelper.eventSettingCsgo ?: ""

        eventsDota = mPrefsHelper.eventsDota ?: ""
        eventsLol = mPrefsHelper.eventsLol ?: ""
        eventsCSgo = mPrefsHelper.eventsCSgo ?: ""

        focusIdsListLol = mPrefsHelper.focusIdsListLol ?: ""
        focusIdsListDota = mPrefsHelper.focusIdsListDota ?: ""
        focusIdsListCSGO = mPrefsHelper.focusIdsListCSGO ?: ""

        initSettingArray()
        initEventArray()
        initFocusArray()
    }

    /**
     * Runs after each connect or reconnect, so the subscription is requested again whenever the
     * connection comes up.
     */
    override fun connectComplete(reconnect: Boolean) {
        subscribeToTopic()
    }

    /**
     * Subscribes at QoS 0 only when the client reports a connection; the action callbacks ignore
     * the outcome, and an MqttException thrown by subscribe is printed rather than rethrown.
     */
    fun subscribeToTopic() {
        try {
            if (mqttClient?.isConnected!!) {
                mqttClient?.subscribe(
                    matchTopic,
                    0,
                    null,
                    object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken) {}
                        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable?) {}
                    })
            }
        } catch (e: MqttException) {
            System.err.println("Exception whilst subscribing")
            e.printStackTrace()
        }
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        // The payload is decoded as a Base.Response before the topic is checked; only responses
        // whose type equals MatchPageType.JISU_COMMON.code move on, carrying their data bytes.
        val response = Base.Response.parseFrom(message.payload)
        if (matchTopic == topic) {
            if (response.type == MatchPageType.JISU_COMMON.code) {
                this.handleMqttMessage(response.data)
            }
        }
    }

    override fun onSuccess() {
    }

    /**
     * On a reported failure, subscribes again if the client is still connected.
     */
    override fun onFailure() {
        if (mqttClient?.isConnected!!) {
            subscribeToTopic()
        }
    }

    override fun connectionLost() {
    }

    override fun onCreate() {
    }

    /**
     * Destroys the current window and stops status callbacks; the reference is kept, and onResume
     * later replaces it with a new window.
     */
    override fun onPause() {
        eventPopupWindow?.destroy()
        MqttApplication.instance.removeStatusListener(this)
    }

    /**
     * Each resume builds a new popup window, so events are shown only between onResume and
     * onPause. Dismissing it also dismisses the settings popup, and subscribing here as well as in
     * connectComplete covers resuming while the client is already connected.
     */
    override fun onResume() {
        eventPopupWindow = EventPopupWindow(context)
        eventPopupWindow?.setOnDismissListener {
            settingPopupWindow.dismiss()
        }
        MqttApplication.instance.addStatusListener(this)
        subscribeToTopic()
    }

    override fun onDestroy() {}

    /**
     * Only AppCommon type 1 is handled, and its MatchPopup is passed to addEvent; any other type
     * is ignored.
     */
    fun handleMqttMessage(message: ByteString) {
        val messageData = AppCommon.parseFrom(message)
        if (messageData.type == 1) {
            addEvent(messageData.matchPopup)
        }
    }

    /**
     * Records which game the match screen shows, for the flag 3 check in needShowEventPop.
     */
    override fun onIndexChanged(gameId: Int) {
        currentGameId = gameId
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        isMatchModule = isVisible
    }

    /**
     * Decides per game and match. Flag 0 equal to 0 blocks everything; when flag 3 is 1, only an
     * event for the game shown in a visible match module passes, otherwise the match id must be in
     * that game's focus list. Example: flag 3 is 1, isMatchModule true, currentGameId is the LOL
     * id, and a DOTA2 event arrives, so the result is false.
     */
    private fun needShowEventPop(gameId: Int, matchId: String): Boolean {
        if (eventSettingStrArray.get(gameId)[0] == 0) {
            return false
        }
        if (eventSettingStrArray.get(gameId)[3] == 1) {
            if (isMatchModule && gameId == currentGameId) {
                return true
            }
        } else {
            if (focusArray.get(gameId).contains(matchId)) {
                return  true
            }
        }
        return false
    }

    /**
     * popupsList is read by position: the list index selects the event kind and the value at that
     * index selects the team order, with 0 meaning no popup for that kind. Every entry that is not
     * skipped produces its own popup, so one message can show several.
     */
    fun addEvent(event: MatchPopup) {
        //刷新设置
        this.refreshSetting()
        event.popupsList.forEachIndexed { index, infoType ->
            // Popup type 0 shows nothing; 2 puts the away team first, 1 puts it second
            if (infoType != 0) {
                val newWin = when (infoType) {
                    2 -> event.away
                    1 -> event.home
                    else -> event.home
                }
                val losWin = when (infoType) {
                    1 -> event.away
                    2 -> event.home
                    else -> event.home
                }

                // Defaults for the model; each game branch either overwrites them or leaves
                // through return@forEachIndexed, which moves on to the next entry.
                var remainTime = ""
                var titleIcon = 0
                var title = ""
                var gamePic = 0
                // Declared without values; every path that reaches the model assigns both, because
                // all other paths return from the lambda first.
                val vibrateSwitch: Boolean
                val showPopup: Boolean
            when (event.gameId) {
                Game.DOTA2.id -> {
                    // Keeps the first two characters of the formatted countdown, drops a leading
                    // zero and appends an apostrophe, so "07..." becomes "7'" and "23..." becomes
                    // "23'".
                    remainTime = UtilsDate
                        .formatCountdownSafe(event.timerList ?: arrayListOf(), 0)
                        .substring(0, 2)

                    if (remainTime.toInt() < 10) {
                        remainTime = remainTime.substring(1, 2)
                    }
                    remainTime += "'"

                    showPopup = needShowEventPop(Game.DOTA2.id, event.matchId)
                    if (showPopup) {
                        // Vibration follows flag 1 of the game's settings and is read only once
                        // the popup has been allowed.
                        vibrateSwitch =
                            eventSettingStrArray.get(Game.DOTA2.id)[1] == 1
                        // The list index picks the event kind and eventsStrArray holds one toggle
                        // per index; a toggle of 0 skips this entry.
                        when (index) {
                            0 -> {
                                val focus =eventsStrArray.get(Game.DOTA2.id)[0] == 1
                                if (focus) {
                                    titleIcon = R.drawable.icon_event_popup_win
                                    title =
                                        context.resources.getString(R.string.game_win)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            1 -> {
                                if (eventsStrArray.get(Game.DOTA2.id)[1] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_first_blood
                                    title =
                                        context.resources.getString(R.string.match_detail_first_blood)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            2 -> {
                                if (eventsStrArray.get(Game.DOTA2.id)[2] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_first_tower_dota
                                    title =
                                        context.resources.getString(R.string.match_detail_first_tower)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            3 -> {
                                if (eventsStrArray.get(Game.DOTA2.id)[3] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_5_kill
                                    title =
                                        context.resources.getString(R.string.match_detail_first_five_kill)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            4 -> {
                                if (eventsStrArray.get(Game.DOTA2.id)[4] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_10_kill
                                    title =
                                        context.resources.getString(R.string.match_detail_first_ten_kill)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                        }

                        gamePic = R.drawable.icon_event_pop_game_dota
                    } else {
                        return@forEachIndexed
                    }
                }

                // Same time label and filtering as DOTA2, with two extra indices for the dragon
                // popups.
                Game.LOL.id -> {
                    remainTime = UtilsDate
                        .formatCountdownSafe(event.timerList ?: arrayListOf(), 0)
                        .substring(0, 2)
                    if (remainTime.toInt() < 10) {
                        remainTime = remainTime.substring(1, 2)
                    }
                    remainTime += "'"
                    showPopup = needShowEventPop(Game.LOL.id, event.matchId)
                    if (showPopup) {
                        vibrateSwitch =
                            eventSettingStrArray.get(Game.LOL.id)[1] == 1
                        when (index) {
                            0 -> {
                                if (eventsStrArray.get(Game.LOL.id)[0] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_win
                                    title =
                                        context.resources.getString(R.string.game_win)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            1 -> {
                                if (eventsStrArray.get(Game.LOL.id)[1] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_first_blood
                                    title =
                                        context.resources.getString(R.string.match_detail_first_blood)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            2 -> {
                                if (eventsStrArray.get(Game.LOL.id)[2] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_first_tower_dota
                                    title =
                                        context.resources.getString(R.string.match_detail_first_tower)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            3 -> {
                                if (eventsStrArray.get(Game.LOL.id)[3] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_5_kill
                                    title =
                                        context.resources.getString(R.string.match_detail_first_five_kill)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            4 -> {
                                if (eventsStrArray.get(Game.LOL.id)[4] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_10_kill
                                    title =
                                        context.resources.getString(R.string.match_detail_first_ten_kill)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            5 -> {
                                if (eventsStrArray.get(Game.LOL.id)[5] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_small_dragon
                                    title =
                                        context.resources.getString(R.string.match_detail_first_small_dragon)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            6 -> {
                                if (eventsStrArray.get(Game.LOL.id)[6] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_big_dragon
                                    title =
                                        context.resources.getString(R.string.match_detail_first_big_dragon)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                        }

                        gamePic = R.drawable.icon_event_pop_game_lol
                    } else {
                        return@forEachIndexed
                    }
                }

                Game.CSGO.id -> {
                    // CSGO puts the map name in the model slot that the other games fill with the
                    // countdown label.
                    remainTime = event.map.name

                    showPopup = needShowEventPop(Game.CSGO.id, event.matchId)
                    if (showPopup) {
                        vibrateSwitch =
                            eventSettingStrArray.get(Game.CSGO.id)[1] == 1
                        when (index) {
                            0 -> {
                                if (eventsStrArray.get(Game.CSGO.id)[0] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_win
                                    title =
                                        context.resources.getString(R.string.game_win)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            1 -> {
                                if (eventsStrArray.get(Game.CSGO.id)[1] == 1) {
                                    // The R1 and R16 titles are literal strings, not string
                                    // resources.
                                    titleIcon = R.drawable.icon_event_popup_first_r1
                                    title = "R1"
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            2 -> {
                                if (eventsStrArray.get(Game.CSGO.id)[2] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_r16
                                    title = "R16"
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            3 -> {
                                if (eventsStrArray.get(Game.CSGO.id)[3] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_first_5_win
                                    title =
                                        context.resources.getString(R.string.match_detail_data_first_win_5)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                            4 -> {
                                if (eventsStrArray.get(Game.CSGO.id)[4] == 1) {
                                    titleIcon = R.drawable.icon_event_popup_first_10_win
                                    title =
                                        context.resources.getString(R.string.match_detail_data_first_win_10)
                                } else {
                                    return@forEachIndexed
                                }
                            }
                        }

                        gamePic = R.drawable.icon_event_pop_game_csgo
                    } else {
                        return@forEachIndexed
                    }
                }

                else -> return@forEachIndexed
            }

                // Argument order follows EventPopupModel's constructor: game icon, match id,
                // boxNum, first team, second team, time label, title icon and title.
                val model = EventPopupModel(
                    gamePic,
                    event.matchId,
                    event.boxNum,
                    newWin,
                    losWin,
                    remainTime,
                    titleIcon,
                    title
                )

                if (arrayOf(
                        Game.DOTA2.id,
                        Game.CSGO.id,
                        Game.LOL.id
                    ).contains(event.gameId)
                ) {
                    // Vibrates for 1000 ms for each shown event, through the Vibrator system
                    // service.
                    if (vibrateSwitch) {
                        val vibrator =
                            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(1000)
                    }
                    // The safe call does nothing if onResume has not yet created a window.
                    eventPopupWindow?.addEvent(model)
                    // The settings prompt appears only while the shown flag is false and the
                    // stored count is below 15; neither preference is updated in this method.
                    if (!mPrefsHelper.isEventPopShown && mPrefsHelper.eventPopCount < 15) {
                        settingPopupWindow.show()
                    }
                }
            }
        }
    }

}
