package com.seltetix.commonjisu.language

import android.content.res.Resources
import android.os.Build
import com.seltetix.commonjisu.R
import java.util.Locale

/**
 * The languages the app can be set to; the id is what LanguageManager stores in the preferences.
 *
 * @param serverName the language name the server uses
 * @param nameResId the language's name as the language list shows it
 */
enum class Language(
    val id: Int,
    private val fixedLocale: Locale?,
    val serverName: String,
    val nameResId: Int
) {
    /** Follows the system language. */
    DEFAULT(0, null, "", R.string.language_follow_system),
    SIMPLIFIED_CHINESE(1, Locale.SIMPLIFIED_CHINESE, "zh", R.string.language_simplified_chinese),
    ENGLISH(2, Locale.ENGLISH, "en", R.string.language_english);

    /** The language's locale; DEFAULT gives the device's system locale. */
    val locale: Locale
        get() = fixedLocale ?: systemLocale()

    companion object {
        /** Unknown ids give DEFAULT. */
        fun fromId(id: Int): Language = values().firstOrNull { it.id == id } ?: DEFAULT

        /** Unknown or null names give DEFAULT. */
        fun fromName(name: String?): Language = values().firstOrNull { it.name == name } ?: DEFAULT

        // Resources.getSystem() holds the device configuration, untouched by the app's own locale.
        private fun systemLocale(): Locale {
            val configuration = Resources.getSystem().configuration
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales.get(0)
            } else {
                @Suppress("DEPRECATION")
                configuration.locale
            }
        }
    }
}
