/*
 * Lets callers read and set the stored user through ContentResolver.call. onCreate gives
 * UserManager a context, and call maps each UserProviderClient method name to one UserManager
 * getter or to setUserGold. The query, insert, update, delete and getType entry points answer null
 * or 0.
 */
package com.seltetix.score.user.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.score.startup.user.UserManager

/**
 * Answers UserProviderClient (content://<applicationId>.user) from the stored user: each method
 * puts its value under UserProviderClient.argsValueKey.
 */
class UserProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // A provider's onCreate runs before Application.onCreate, so UserManager has its context
        // before any call arrives.
        UserManager.getInstance().attachContext(context!!)
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val user = UserManager.getInstance()
        val key = UserProviderClient.argsValueKey
        return Bundle().apply {
            // An unknown method name makes call return null, not an empty bundle, because the
            // return in the else branch leaves the whole function, not just apply.
            when (method) {
                UserProviderClient.methodGetToken -> putString(key, user.getToken())
                UserProviderClient.methodLoginStatus -> putBoolean(key, user.isLogin())
                UserProviderClient.methodGetUserId -> putString(key, user.getUserId())
                UserProviderClient.methodGetUserName -> putString(key, user.getUserName())
                UserProviderClient.methodGetUserAvatar -> putString(key, user.getUserAvatar())
                // Level, group id and gold are left out when null, so the caller's getInt falls
                // back to its default.
                UserProviderClient.methodGetUserLevel -> user.getUserLevel()?.let { putInt(key, it) }
                UserProviderClient.methodGetUserGroupId -> user.getUserGroupId()?.let { putInt(key, it) }
                UserProviderClient.methodGetUserGold -> user.getUserGold()?.let { putInt(key, it) }
                // The new gold arrives as the string arg, e.g. "120" sets 120 while null or "abc"
                // sets 0; the bundle comes back empty.
                UserProviderClient.methodSetUserGold -> user.setUserGold(arg?.toIntOrNull() ?: 0)
                else -> return null
            }
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
