/*
 * Returns the Chinese locale's language code when LanguageManager reports Chinese, and the English
 * code for every other language.
 */
package com.seltetix.commonjisu.crypto

import android.content.Context
import com.seltetix.commonjisu.language.LanguageManager
import java.util.Locale

class LanguageUtils {
    companion object {

        fun getLanguage(context: Context): String {
            return if (LanguageManager.lazyInstance.isChinese(context)) {
                Locale.CHINA.language
            } else {
                Locale.ENGLISH.language
            }
        }

    }
}
