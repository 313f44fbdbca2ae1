/*
 * Works out which locale the app should run in and applies it. A language id stored in shared
 * preferences under "language" is mapped through Language to a Locale, with the device's
 * configured locale as the fallback. getPrefsLanguage is the one reader of that entry and rewrites
 * a string-valued entry as an int id. setPrefsLanguage and checkAndSetLanguage write it.
 * applyLanguage pushes the chosen locale into the Resources and the JVM default only when it
 * differs from the current configuration, and getServerLanguage maps the same id to the name used
 * for the server.
 */
package com.seltetix.commonjisu.language

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import com.seltetix.commonjisu.crypto.PrefsHelper
import java.util.Locale

/**
 * Reachable only through lazyInstance, so all callers share one instance; the class holds no
 * fields of its own, and its state lives in shared preferences and the Resources configuration.
 */
class LanguageManager private constructor() {

    companion object {
        private const val LOG_TAG = "LanguageManager"
        /**
         * Created on first access; Kotlin's default lazy mode synchronizes that first creation
         * across threads.
         */
        val lazyInstance by lazy { LanguageManager() }
    }

    /**
     * Get local language
     **/
    fun getLocalLanguage(context: Context): Locale {
        // When nothing is stored, getPrefsLanguage yields Language.DEFAULT.id, so the DEFAULT
        // entry decides whether the system locale is used.
        val language = Language.fromId(getPrefsLanguage(context))
        return language.locale ?: getSystemLanguage(context)
    }

    fun getPrefsLanguage(context: Context): Int {
        // A String stored under "language" makes getInt throw ClassCastException. The catch then
        // reads it as a name, saves the matching id and returns it, so later reads take the int
        // path.
        return try {
            PrefsHelper.sharedPrefs(context).getInt("language", Language.DEFAULT.id)
        } catch (e: ClassCastException) {
            val languageName = PrefsHelper.sharedPrefs(context)
                    .getString("language", Language.DEFAULT.name)
            val language = Language.fromName(languageName)
            setPrefsLanguage(context, language.id)
            language.id
        }
    }

    fun getServerLanguage(context: Context): String {
        val language = getPrefsLanguage(context)
        val localLang = Language.fromId(language)
        // DEFAULT is forced to null here so its server name is always taken from the matching
        // below, never from DEFAULT itself.
        var serverName = if (language == Language.DEFAULT.id) {
            null
        } else {
            localLang.serverName
        }
        // 語言與國家皆相同
        if (TextUtils.isEmpty(serverName)) {
            // Picks the first non-DEFAULT entry in declaration order with the same language and
            // country, so the order of Language.values() breaks ties.
            serverName = Language.values().filter {
                return@filter it.id != Language.DEFAULT.id
            }.firstOrNull {
                TextUtils.equals(it.locale.language, localLang.locale.language)
                        && TextUtils.equals(it.locale.country, localLang.locale.country)
            }?.serverName
        }
        // 若仍為空，則只比對語言
        if (TextUtils.isEmpty(serverName)) {
            // Example: a locale whose country has no entry but whose language does (same language,
            // other country) falls through to this language-only match.
            serverName = Language.values().filter {
                return@filter it.id != Language.DEFAULT.id
            }.firstOrNull {
                TextUtils.equals(it.locale.language, localLang.locale.language)
            }?.serverName
        }

        // 都找不到時，則當作語言為英文
        return serverName ?: Language.ENGLISH.serverName
    }

    /**
     * commit() writes synchronously on the calling thread and returns whether the write succeeded.
     */
    fun setPrefsLanguage(context: Context, lanId: Int): Boolean {
        return PrefsHelper.sharedPrefs(context).edit()
                .putInt("language", lanId)
                .commit()
    }

    /**
     * Get system language
     **/
    fun getSystemLanguage(context: Context): Locale {
        val resources = context.resources
        val configuration = resources.configuration
        return configuration.getLocaleCompat()
    }

    /**
     * True only for language and country both equal to Locale.SIMPLIFIED_CHINESE, so a Chinese
     * locale with another country returns false.
     */
    fun isChinese(locale: Locale): Boolean {
        return TextUtils.equals(locale.language, Locale.SIMPLIFIED_CHINESE.language)
                && TextUtils.equals(locale.country, Locale.SIMPLIFIED_CHINESE.country)
    }

    /**
     * Get current locale language is Chinese or not
     **/
    fun isChinese(context: Context): Boolean {
        return isChinese(getLocalLanguage(context))
    }

    fun applyLanguage(context: Context) {
        val systemLan = getSystemLanguage(context)
        val localLan = getLocalLanguage(context)
        // Locale equality also compares variant and script, so a locale that differs only in those
        // still triggers an update.
        if (systemLan != localLan) {
            updateResources(context, localLan)
        } else {
        }
    }

    /**
     * Returns true only when the stored id changes; it only writes the preference and ignores the
     * commit result, so the new language shows only after applyLanguage runs.
     */
    fun checkAndSetLanguage(context: Context, languageId: Int): Boolean {
        if (isSameLanguage(context, languageId)) {
            return false
        }
        setPrefsLanguage(context, languageId)
        return true
    }

    private fun isSameLanguage(context: Context, id: Int): Boolean {
        return getPrefsLanguage(context) == id
    }

    fun updateResources(context: Context, locale: Locale) {
        // Changes the default Locale for the whole process, not just these resources.
        Locale.setDefault(locale)

        val resources = context.resources
        // Edits a copy, so the live configuration changes only through updateConfiguration below.
        val configuration = Configuration(resources.configuration)
        if (isAtLeastVersion(Build.VERSION_CODES.N)) {
            setLocaleForApi24(configuration, locale)
        } else if (isAtLeastVersion(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            configuration.setLocale(locale)
        } else {
            configuration.locale = locale
        }
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    @SuppressLint("NewApi")
    private fun setLocaleForApi24(configuration: Configuration, target: Locale) {
        val set = linkedSetOf(target)
        val all = LocaleList.getDefault()
        set.addAll((0 until all.size()).map { all.get(it) })
        // only the target locale is applied
        configuration.setLocales(LocaleList(target))
    }

    private fun Configuration.getLocaleCompat(): Locale {
        // On API 24+ the first entry of the locale list is the primary locale.
        return if (isAtLeastVersion(Build.VERSION_CODES.N)) locales.get(0)
        else locale
    }

    private fun isAtLeastVersion(version: Int): Boolean {
        return Build.VERSION.SDK_INT >= version
    }

}
