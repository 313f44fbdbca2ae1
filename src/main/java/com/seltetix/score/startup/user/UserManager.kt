package com.seltetix.score.startup.user

import android.content.Context
import com.google.gson.Gson
import com.seltetix.commonjisu.util.BoolConverter
import com.seltetix.score.startup.keys.PrefsKeys
import com.seltetix.score.startup.prefs.SharedPrefsHelper
import com.seltetix.score.user.entities.UserBean
import com.seltetix.score.user.vm.LoginResponse
import com.seltetix.score.user.vm.UserInfoResponse
import com.pellario.lib.binding.rxbus.RxBus

/**
 * Singleton whose user lives in the companion, so all callers share it; attachContext must run
 * before any prefs access, or the lateinit field throws.
 */
class UserManager private constructor() {
    private val TAG = " UserManager "

    private lateinit var mContext: Context
    private val sGson: Gson = Gson()

    fun attachContext(context: Context) {
        mContext = context.applicationContext
    }

    /**
     * Reads prefs only while mUser is null; with nothing stored, Gson returns null, so prefs are
     * read again on every later call.
     */
    private fun ensureUser() {
        synchronized(this) {
            if (mUser == null) {
                synchronized(this) {
                    mUser = sGson.fromJson(getPrefsUserInfo(mContext), UserBean::class.java)
                }
            }
            // Debug messages; built but not logged
            " ensureUser mUser = $mUser "
            " ensureUser mUserString = ${getPrefsUserInfo(mContext)} "
        }
    }

    /**
     * Does nothing when there is no user, so setters never create one.
     */
    private fun updateUser() {
        mUser?.let {
            setPrefsUserInfo(mContext, sGson.toJson(it))
        }
    }

    fun getTAG(): String {
        return TAG
    }

    fun setBindFacebookStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.setBindFacebook(BoolConverter.toInt(bind))
            updateUser()
        }
    }

    fun getUser(): UserBean? {
        ensureUser()
        return mUser
    }

    fun getUserId(): String? {
        ensureUser()
        return mUser?.getUserId()
    }

    fun setUserName(userName: String) {
        ensureUser()
        mUser?.let {
            it.setUserName(userName)
            updateUser()
        }
    }

    fun getUserGold(): Int? {
        ensureUser()
        return mUser?.getUserGold()
    }

    fun setBindSinaWbStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.setBindWeibo(BoolConverter.toInt(bind))
            updateUser()
        }
    }

    fun setBindTwitterStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.setBindTwitter(BoolConverter.toInt(bind))
            updateUser()
        }
    }

    /**
     * Unlike the other setters this skips updateUser, so the new gold stays in memory only.
     */
    fun setUserGold(goldNew: Int) {
        ensureUser()
        mUser?.let {
            it.setUserGold(goldNew)
        }
    }

    fun setBindGoogleStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.setBindGoogle(BoolConverter.toInt(bind))
            updateUser()
        }
    }

    fun setBindQQStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.setBindQq(BoolConverter.toInt(bind))
            updateUser()
        }
    }

    fun setBindWechatStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.setBindWechat(BoolConverter.toInt(bind))
            updateUser()
        }
    }

    fun setEmail(email: String) {
        ensureUser()
        mUser?.let {
            it.setEmail(email)
            updateUser()
        }

    }

    fun getUserGroupId(): Int? {
        ensureUser()
        return mUser?.getGroupId()
    }


    fun setPhone(phone: String) {
        ensureUser()
        mUser?.let {
            it.setPhone(phone)
            updateUser()
        }
    }


    fun setToken(token: String) {
        ensureUser()
        mUser?.let {
            it.setToken(token)
            updateUser()
        }
    }

    fun getToken(): String {
        ensureUser()
        // An empty string stands for no user or no token; isLogin depends on it.
        return mUser?.getToken() ?: ""
    }

    fun isLogin(): Boolean {

        return getToken().isNotEmpty()
    }

    /**
     * Clears memory first so a concurrent ensureUser cannot reload the old user after prefs are
     * emptied; putString with null removes the key.
     */
    fun logout() {
        mUser = null
        setPrefsUserInfo(mContext, null)
        RxBus.getDefault().post("event_action_login_status_changed", false)
    }

    fun getUserAvatar(): String? {
        ensureUser()
        return mUser?.getUserAvatar()
    }

    fun getUserLevel(): Int? {
        ensureUser()
        return mUser?.getUserLevel()
    }

    fun getUserName(): String? {
        ensureUser()
        return mUser?.getUserName()
    }

    /**
     * commit writes synchronously and returns false if the write failed.
     */
    private fun setPrefsUserInfo(context: Context, userJson: String?): Boolean {
        return SharedPrefsHelper
            .getPreferences(context)
            .edit()
            .putString(PrefsKeys.USER_PREFS_KEY, userJson)
            .commit()
    }

    private fun getPrefsUserInfo(context: Context): String? {
        return SharedPrefsHelper
            .getPreferences(context)
            .getString(PrefsKeys.USER_PREFS_KEY, null)
    }

    /**
     * Skips ensureUser, so if the stored user was never loaded, a new UserBean holding only
     * avatar, name and token overwrites it.
     */
    fun loginSucceeded(resp: LoginResponse) {
        if (mUser == null) {
            mUser = UserBean()
        }
        mUser!!.setUserAvatar(resp.getAvatar())
        mUser!!.setUserName(resp.getName())
        mUser!!.setToken(resp.getToken())
        updateUser()
        RxBus.getDefault().post("event_action_login_status_changed", true)
    }

    /**
     * Updates only an in-memory user; returns null when none is loaded or after logout.
     */
    fun updateUserInfo(info: UserInfoResponse): UserBean? {
        mUser?.let {
            it.setUserId(info.getUid())
            it.setUserName(info.getName())
            it.setUserAvatar(info.getAvatar())

            it.setPhone(info.getPhone())
            it.setEmail(info.getEmail())

            it.setBindQq(info.isBindQq())
            it.setBindWechat(info.isBindWx())
            it.setBindWeibo(info.isBindWb())

            it.setBindFacebook(info.isBindFacebook())
            it.setBindGoogle(info.isBindGoogle())
            it.setBindTwitter(info.isBindTwitter())

            it.setUserGold(info.getGold())
            it.setExp(info.getExp())
            it.setMaxExp(info.getMaxExp())
            it.setUserLevel(info.getLevel())
            it.setGroupId(info.getGroup_id())
            it.setCreatedAt(info.getCreated_at())
            it.setGroupCreatedAt(info.getGroup_created_at())
            it.setGroupExpireDays(info.getGroup_expire_days())
            it.setCheckin(info.getCheckin())

            updateUser()
        }
        return mUser
    }


    fun setAvatar(avatar: String) {
        ensureUser()
        mUser?.let {
            it.setUserAvatar(avatar)
            updateUser()
        }
    }

    companion object {
        fun getInstance(): UserManager = sInstances

        @Volatile
        private var mUser: UserBean? = null
        /**
         * lazy is synchronized by default, so only one instance is ever built.
         */
        private val sInstances by lazy { UserManager() }
    }


}
