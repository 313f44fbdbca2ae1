package com.seltetix.commonjisu.crypto

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

/**
 * Typed access to the app's SharedPreferences file "jisuesports_sp".
 *
 * Every getInstance call wraps the preferences anew (Android caches the file itself), so no
 * instance outlives its Application.
 */
class PrefsHelper(private val sp: SharedPreferences) {

    companion object {
        const val PREFS_NAME = "jisuesports_sp"

        private const val KEY_PRIVACY_PENDING = "sp_privacy_pending"
        private const val KEY_GUIDE_FINISHED = "sp_guide_finished"
        private const val KEY_MAIN_GUIDE_SHOW = "sp_main_guide_show"
        private const val KEY_PUSH_TOKEN = "sp_push_token"
        private const val KEY_NIGHT_MODE = "sp_night_mode"
        private const val KEY_SHOW_NUMBER = "sp_show_number"
        private const val KEY_GAME_MANAGER = "sp_game_manager"
        private const val KEY_EVENT_SETTING_DOTA2 = "sp_event_setting_dota2"
        private const val KEY_EVENT_SETTING_LOL = "sp_event_setting_lol"
        private const val KEY_EVENT_SETTING_CSGO = "sp_event_setting_csgo"
        private const val KEY_EVENTS_DOTA2 = "sp_events_dota2"
        private const val KEY_EVENTS_LOL = "sp_events_lol"
        private const val KEY_EVENTS_CSGO = "sp_events_csgo"
        private const val KEY_FOCUS_IDS_DOTA2 = "sp_focus_ids_dota2"
        private const val KEY_FOCUS_IDS_LOL = "sp_focus_ids_lol"
        private const val KEY_FOCUS_IDS_CSGO = "sp_focus_ids_csgo"
        private const val KEY_EVENT_SHOW_COUNT = "sp_event_show_count"
        private const val KEY_EVENT_TO_SETTING_CLICKED = "sp_event_to_setting_clicked"
        private const val KEY_STORAGE_RATIONALE = "sp_storage_rationale"
        private const val KEY_CAMERA_RATIONALE = "sp_camera_rationale"
        private const val KEY_PERMISSION_ASKED = "sp_permission_asked"

        /** The preferences file; also usable from Application.attachBaseContext. */
        @JvmStatic
        fun prefs(context: Context): SharedPreferences =
            (context.applicationContext ?: context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun sharedPrefs(context: Context): SharedPreferences = prefs(context)

        @JvmStatic
        fun getPrefs(context: Context): SharedPreferences = prefs(context)

        @JvmStatic
        fun getSharedPreferences(context: Context): SharedPreferences = prefs(context)

        @JvmStatic
        fun getInstance(context: Context): PrefsHelper = PrefsHelper(prefs(context))

        @JvmStatic
        fun getInstance(sp: SharedPreferences): PrefsHelper = PrefsHelper(sp)

        @JvmStatic
        fun get(context: Context): PrefsHelper = getInstance(context)
    }

    /** True until the user agrees to the privacy policy on the splash screen. */
    fun isPrivacyPending(): Boolean = sp.getBoolean(KEY_PRIVACY_PENDING, true)

    fun setPrivacyPending(pending: Boolean) {
        sp.edit().putBoolean(KEY_PRIVACY_PENDING, pending).apply()
    }

    /**
     * While the privacy policy is not agreed, the app runs restricted: no push, crash report, ad
     * or WebView set-up at start.
     */
    fun isRestrictedMode(): Boolean = isPrivacyPending()

    /** MQTT connects at start only once the privacy policy is agreed (SplashActivity connects it then). */
    fun isMqttDisabled(): Boolean = isPrivacyPending()

    /** Analytics, crash reports and sharing start only once the privacy terms are agreed. */
    fun isAnalyticsDisabled(): Boolean = isPrivacyPending()

    /** True once the first-start guide has been finished (GuideFragment). */
    fun isGuideShown(): Boolean = sp.getBoolean(KEY_GUIDE_FINISHED, false)

    fun setGuideFinished(finished: Boolean) {
        sp.edit().putBoolean(KEY_GUIDE_FINISHED, finished).apply()
    }

    /** Whether MainActivity shows its guide overlay; true until the user dismisses it. */
    fun shouldShowGuide(): Boolean = sp.getBoolean(KEY_MAIN_GUIDE_SHOW, true)

    fun setShowGuide(show: Boolean) {
        sp.edit().putBoolean(KEY_MAIN_GUIDE_SHOW, show).apply()
    }

    /** Push registration id; null until one is stored. */
    fun getPushToken(): String? = sp.getString(KEY_PUSH_TOKEN, null)

    /** An AppCompatDelegate night mode; follows the system until the user picks one. */
    var nightMode: Int
        get() = sp.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        set(value) {
            sp.edit().putInt(KEY_NIGHT_MODE, value).apply()
        }

    /** The night mode as web pages ask for it: -1 follows the system, 1 day, 2 night. */
    fun getAppMode(): Int = nightMode

    /** The server config's show_numer value. */
    fun setShowNumber(number: Int) {
        sp.edit().putInt(KEY_SHOW_NUMBER, number).apply()
    }

    /** JSON of GameManagerSp: the games' order and selection; null until saved. */
    var gameManagerJson: String?
        get() = sp.getString(KEY_GAME_MANAGER, null)
        set(value) {
            sp.edit().putString(KEY_GAME_MANAGER, value).apply()
        }

    // Event popup settings per game, one digit per switch ("1" on, "0" off); null until saved.
    val eventSettingDota2: String?
        get() = sp.getString(KEY_EVENT_SETTING_DOTA2, null)
    val eventSettingLol: String?
        get() = sp.getString(KEY_EVENT_SETTING_LOL, null)
    val eventSettingCsgo: String?
        get() = sp.getString(KEY_EVENT_SETTING_CSGO, null)

    // Which event kinds pop up per game, one digit per kind; null until saved.
    val eventsDota: String?
        get() = sp.getString(KEY_EVENTS_DOTA2, null)
    val eventsLol: String?
        get() = sp.getString(KEY_EVENTS_LOL, null)
    val eventsCSgo: String?
        get() = sp.getString(KEY_EVENTS_CSGO, null)

    // Comma-separated ids of the followed matches per game; null until saved.
    val focusIdsListDota: String?
        get() = sp.getString(KEY_FOCUS_IDS_DOTA2, null)
    val focusIdsListLol: String?
        get() = sp.getString(KEY_FOCUS_IDS_LOL, null)
    val focusIdsListCSGO: String?
        get() = sp.getString(KEY_FOCUS_IDS_CSGO, null)

    /** How many times the event popup window has appeared. */
    var eventShowCount: Int
        get() = sp.getInt(KEY_EVENT_SHOW_COUNT, 0)
        set(value) {
            sp.edit().putInt(KEY_EVENT_SHOW_COUNT, value).apply()
        }

    /** The same count as [eventShowCount], read by EventMqttDelegate. */
    val eventPopCount: Int
        get() = eventShowCount

    /** Set once the user has opened the event settings from the prompt. */
    var eventToSettingClicked: Boolean
        get() = sp.getBoolean(KEY_EVENT_TO_SETTING_CLICKED, false)
        set(value) {
            sp.edit().putBoolean(KEY_EVENT_TO_SETTING_CLICKED, value).apply()
        }

    /** The same flag as [eventToSettingClicked]: the settings prompt is no longer shown. */
    val isEventPopShown: Boolean
        get() = eventToSettingClicked

    /** Whether the storage permission's explanation is to be shown first: until it has been asked. */
    fun shouldShowStorageRationale(): Boolean = sp.getBoolean(KEY_STORAGE_RATIONALE, true)

    fun setStorageRequested(showRationale: Boolean) {
        sp.edit().putBoolean(KEY_STORAGE_RATIONALE, showRationale).apply()
    }

    /** Whether the camera permission's explanation is to be shown first: until it has been asked. */
    fun shouldShowCameraRationale(): Boolean = sp.getBoolean(KEY_CAMERA_RATIONALE, true)

    fun setCameraRequested(showRationale: Boolean) {
        sp.edit().putBoolean(KEY_CAMERA_RATIONALE, showRationale).apply()
    }

    /** Whether the camera permission for scan login has been explained. */
    var isPermissionAsked: Boolean
        get() = sp.getBoolean(KEY_PERMISSION_ASKED, false)
        set(value) {
            sp.edit().putBoolean(KEY_PERMISSION_ASKED, value).apply()
        }

    // ---- the match tab: followed-match counts and ids per game, odds switch, list UI type,
    // tournament filter of the match result screen

    private fun int(key: String, default: Int = 0) = sp.getInt(key, default)
    private fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    private fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    /** How many matches of each game the user follows (the red count on the match tab). */
    @get:JvmName("lolFocusCountValue") @set:JvmName("lolFocusCountValue")
    var lolFocusCount: Int
        get() = int("sp_focus_count_lol")
        set(value) = putInt("sp_focus_count_lol", value)
    @get:JvmName("dota2FocusCountValue") @set:JvmName("dota2FocusCountValue")
    var dota2FocusCount: Int
        get() = int("sp_focus_count_dota2")
        set(value) = putInt("sp_focus_count_dota2", value)
    @get:JvmName("csgoFocusCountValue") @set:JvmName("csgoFocusCountValue")
    var csgoFocusCount: Int
        get() = int("sp_focus_count_csgo")
        set(value) = putInt("sp_focus_count_csgo", value)
    @get:JvmName("kogFocusCountValue") @set:JvmName("kogFocusCountValue")
    var kogFocusCount: Int
        get() = int("sp_focus_count_kog")
        set(value) = putInt("sp_focus_count_kog", value)

    fun setLolFocusCount(count: Int) { lolFocusCount = count }
    fun setDota2FocusCount(count: Int) { dota2FocusCount = count }
    fun getDota2FocusCount(): Int = dota2FocusCount
    fun setCsgoFocusCount(count: Int) { csgoFocusCount = count }
    fun setKogFocusCount(count: Int) { kogFocusCount = count }

    /** The followed matches' ids per game, comma-separated (the same lists as focusIdsList*). */
    var lolFocusMatchIds: String?
        get() = focusIdsListLol
        set(value) = putString(KEY_FOCUS_IDS_LOL, value)
    var dota2FocusMatchIds: String?
        get() = focusIdsListDota
        set(value) = putString(KEY_FOCUS_IDS_DOTA2, value)
    var csgoFocusMatchIds: String?
        get() = focusIdsListCSGO
        set(value) = putString(KEY_FOCUS_IDS_CSGO, value)

    fun setLolFocusIds(ids: String) { lolFocusMatchIds = ids }
    fun setDota2FocusIds(ids: String) { dota2FocusMatchIds = ids }
    fun setCsgoFocusIds(ids: String) { csgoFocusMatchIds = ids }

    /** 1 shows the odds switch on the match tab: the server config's show_numer ([setShowNumber]). */
    val oddsSwitch: Int
        get() = int(KEY_SHOW_NUMBER)

    /** The match list's UI type: 1 without tournament group rows, anything else grouped. */
    fun getUiType(context: Context): Int = int("sp_match_list_ui_type", 1)

    fun setUiType(uiType: Int) = putInt("sp_match_list_ui_type", uiType)

    /** Ids of the tournaments filtered out of a game's lists, joined by "-,,-"; null if none. */
    fun getLolFilterTournaments(): String? = sp.getString("sp_filter_tournaments_lol", null)
    fun getCsgoFilterTournaments(): String? = sp.getString("sp_filter_tournaments_csgo", null)
    fun getDota2FilterTournaments(): String? = sp.getString("sp_filter_tournaments_dota2", null)
    fun getKogFilterTournaments(): String? = sp.getString("sp_filter_tournaments_kog", null)

    fun setFilterTournaments(gamePoint: String, ids: String?) = putString("sp_filter_tournaments_$gamePoint", ids)

    // The event pop-up settings screen's reads and writes of the per-game strings above.
    fun getDota2Setting(): String? = eventSettingDota2
    fun getLolSetting(): String? = eventSettingLol
    fun getCsgoSetting(): String? = eventSettingCsgo
    fun setDota2Setting(value: String) = putString(KEY_EVENT_SETTING_DOTA2, value)
    fun setLolSetting(value: String) = putString(KEY_EVENT_SETTING_LOL, value)
    fun setCsgoSetting(value: String) = putString(KEY_EVENT_SETTING_CSGO, value)
    fun getDota2Events(): String? = eventsDota
    fun getLolEvents(): String? = eventsLol
    fun getCsgoEvents(): String? = eventsCSgo
    fun setDota2Events(value: String) = putString(KEY_EVENTS_DOTA2, value)
    fun setLolEvents(value: String) = putString(KEY_EVENTS_LOL, value)
    fun setCsgoEvents(value: String) = putString(KEY_EVENTS_CSGO, value)

    /** The match list's look: 0 the default list, 1 the other one. */
    fun getMatchListType(context: Context): Int = sp.getInt("sp_match_list_type", 0)
    fun setMatchListType(type: Int) = sp.edit().putInt("sp_match_list_type", type).apply()
    /** The submitted search keys, newest first, kept as a JSON array. */
    var searchHistory: List<String>
        get() = sp.getString("sp_search_history", null)
            ?.let { org.json.JSONArray(it) }
            ?.let { arr -> List(arr.length()) { arr.getString(it) } }
            ?: emptyList()
        set(value) = putString("sp_search_history", org.json.JSONArray(value).toString())
}
