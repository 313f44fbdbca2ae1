/*
 * Reads and updates the current user's session data through a content provider whose authority is
 * built from an application id. init stores the application context and the URI, and every getter
 * or setter then goes through callProvider. Each result travels in a returned Bundle under
 * argsValueKey. Before init, or when the provider call throws, callProvider yields null, so
 * getters return null or false rather than failing.
 */
package com.seltetix.commonjisu

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle

@SuppressLint("StaticFieldLeak")
object UserProviderClient {
    private const val tag = "UserResolver"
    /**
     * It is only read after the null-safe appContext check, so calls made before init never touch
     * it.
     */
    private lateinit var contentUri : Uri
    private var appContext: Context? = null

    const val methodGetToken = "method_get_token"
    const val methodLoginStatus = "method_login_status"

    const val methodGetUserId = "method_get_user_id"
    const val methodGetUserName = "method_get_user_name"
    const val methodGetUserAvatar = "method_get_user_avatar"
    const val methodGetUserLevel = "method_get_user_level"
    const val methodGetUserGroupId = "method_get_user_group_id"
    const val methodGetUserGold = "method_get_user_gold"
    const val methodSetUserGold = "method_set_user_gold"
    //常量
    const val argsValueKey = "args_value"

    fun init(context: Context,applicationId:String) {
        appContext = context.applicationContext
        contentUri = Uri.parse("content://" + applicationId + ".user")
    }

    fun getToken(): String? {
        return callMethod(methodGetToken)?.getString(argsValueKey, null)
    }

    fun isLoggedIn(): Boolean {
        return callMethod(methodLoginStatus)?.getBoolean(argsValueKey,false)?:false
    }

    fun getUserId(): String? {
        return callMethod(methodGetUserId)?.getString(argsValueKey)
    }

    fun getUserName(): String? {
        return callMethod(methodGetUserName)?.getString(argsValueKey)
    }

    fun getUserAvatar(): String? {
        return callMethod(methodGetUserAvatar)?.getString(argsValueKey)
    }

    fun getUserLevel(): Int? {
        // The default of 1 applies only when a Bundle comes back without the key; a null Bundle
        // still gives null.
        return callMethod(methodGetUserLevel)?.getInt(argsValueKey, 1)
    }

    fun getUserGroupId(): Int? {
        return callMethod(methodGetUserGroupId)?.getInt(argsValueKey, 0)
    }

    fun getUserGold(): Int? {
        return callMethod(methodGetUserGold)?.getInt(argsValueKey, 0)
    }
    fun setUserGold(gold: Int?) {
        callProvider(methodSetUserGold, gold.toString(), null)
    }

    /**
     * Does a read followed by a write: with 5 gold and an amount of -8 the sum is -3, which is
     * clamped to 0 before it is stored. If the gold cannot be read, the sum starts from 0.
     */
    fun addUserGold(amount: Int) {
        val currentGold = getUserGold() ?: 0
        val newGold = currentGold + amount
        setUserGold(if (newGold >= 0) newGold else 0)
    }

    /**
     * Catches every exception and turns it into null, so a missing provider looks the same as an
     * empty answer.
     */
    private fun callProvider(method: String, arg: String?, extras: Bundle?): Bundle? {
        return try{
            appContext?.contentResolver?.call(contentUri, method, arg, extras)
        }catch (e:Exception){
            null
        }
    }

    private fun callMethod(method: String, bundle: Bundle? = null): Bundle? {
        return callProvider(method, null, bundle)
    }
}
