/*
 * Saves and reads back one string of base URLs under a single fixed key, using the preferences
 * that PrefsHelper returns.
 */
package com.seltetix.commonjisu.crypto

import android.content.Context

object BaseUrlStore {

    fun saveBaseUrls(context: Context, values: String): Boolean {
        val prefs = PrefsHelper.prefs(context)
        // commit writes synchronously and returns whether it succeeded, and loadBaseUrls returns
        // null until a save has happened.
        return prefs.edit().putString("sp_p_base_url_list_str", values).commit()
    }

    // 读取保存的 base url 列表
    fun loadBaseUrls(context: Context): String? {
        val prefs = PrefsHelper.prefs(context)
        return prefs.getString("sp_p_base_url_list_str", null)
    }
}
