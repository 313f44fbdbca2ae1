/*
 * Keeps the current user as one process-wide UserBean, cached in the companion's mUser and
 * mirrored as JSON in shared preferences under USER_PREFS_KEY. attachContext must run before any
 * call that reads or writes the user, because every preferences access goes through mContext.
 * Getters call ensureUser, which loads the stored JSON only while the cache is empty. Most setters
 * change the cached bean and then write the whole bean back through updateUser. loginSucceeded and
 * logout switch ApiConfig.token, and both post the login-status event on RxBus.
 */
package com.seltetix.score.startup.user

import android.content.Context
import com.google.gson.Gson
import com.seltetix.commonjisu.util.BoolConverter
import com.seltetix.score.startup.keys.PrefsKeys
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.consts.ApiConfig
import com.pellario.lib.datetime.DeviceUtils
import com.seltetix.score.user.entities.UserBean
import com.seltetix.score.user.vm.LoginResponse
import com.seltetix.score.user.vm.UserInfoResponse
import com.seltetix.score.user.vm.UserService
import com.pellario.lib.rx.ext.maybeSubscribe
import org.koin.java.KoinJavaComponent
import com.pellario.lib.binding.rxbus.RxBus

class UserManager private constructor() {
    private val TAG = " UserManager "

    /**
     * Touching this before attachContext throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private val sGson: Gson = Gson()

    fun attachContext(context: Context) {
        // Keeps the application context, so the singleton does not hold on to an Activity.
        mContext = context.applicationContext
    }

    /**
     * When nothing is stored, Gson.fromJson receives null and returns null. mUser then stays null,
     * and the next call reads preferences again.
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
     * Rewrites the whole bean as one JSON string and does nothing when no user is cached.
     */
    private fun updateUser() {
        mUser?.let {
            setPrefsUserInfo(mContext, sGson.toJson(it))
        }
    }

    fun getTAG(): String {
        return TAG
    }

    /**
     * Like every bind setter here, this silently does nothing when neither the cache nor
     * preferences hold a user.
     */
    fun setBindFacebookStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.isBindFacebook = BoolConverter.toInt(bind)
            updateUser()
        }
    }

    fun getUser(): UserBean? {
        ensureUser()
        return mUser
    }

    fun getUserId(): String? {
        ensureUser()
        return mUser?.userId
    }

    fun setUserName(userName: String) {
        ensureUser()
        mUser?.let {
            it.userName = userName
            updateUser()
        }
    }

    fun getUserGold(): Int? {
        ensureUser()
        return mUser?.userGold
    }

    fun setBindSinaWbStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.isBindWeibo = BoolConverter.toInt(bind)
            updateUser()
        }
    }

    fun setBindTwitterStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.isBindTwitter = BoolConverter.toInt(bind)
            updateUser()
        }
    }

    fun setUserGold(goldNew: Int) {
        ensureUser()
        mUser?.let {
            it.userGold = goldNew
        }
    }

    fun setBindGoogleStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.isBindGoogle = BoolConverter.toInt(bind)
            updateUser()
        }
    }

    fun setBindQQStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.isBindQq = BoolConverter.toInt(bind)
            updateUser()
        }
    }

    fun setBindWechatStatus(bind: Boolean) {
        ensureUser()
        mUser?.let {
            it.isBindWechat = BoolConverter.toInt(bind)
            updateUser()
        }
    }

    fun setEmail(email: String) {
        ensureUser()
        mUser?.let {
            it.email = email
            updateUser()
        }

    }

    fun getUserGroupId(): Int? {
        ensureUser()
        return mUser?.groupId
    }


    fun setPhone(phone: String) {
        ensureUser()
        mUser?.let {
            it.phone = phone
            updateUser()
        }
    }


    fun setToken(token: String) {
        ensureUser()
        mUser?.let {
            it.token = token
            updateUser()
        }
    }

    /**
     * This returns "" for both a missing user and a null token, and isLogin depends on that.
     */
    fun getToken(): String {
        ensureUser()
        return mUser?.token ?: ""
    }

    /**
     * A stored user whose token is empty still counts as logged out.
     */
    fun isLogin(): Boolean {

        return getToken().isNotEmpty()
    }

    /**
     * Clearing the cache together with the stored JSON keeps ensureUser from bringing the old user
     * back on the next getter.
     */
    fun logout() {
        mUser = null
        setPrefsUserInfo(mContext, null)
        // requests go out under the device's token again
        ApiConfig.token = DeviceUtils.buildDeviceHash(mContext, "666")
        RxBus.getDefault().post("event_action_login_status_changed", false)
    }

    fun getUserAvatar(): String? {
        ensureUser()
        return mUser?.userAvatar
    }

    fun getUserLevel(): Int? {
        ensureUser()
        return mUser?.userLevel
    }

    fun getUserName(): String? {
        ensureUser()
        return mUser?.userName
    }

    /**
     * commit writes synchronously and reports success, but callers here ignore the result. Passing
     * null removes the key.
     */
    private fun setPrefsUserInfo(context: Context, userJson: String?): Boolean {
        return PrefsHelper
            .getSharedPreferences(context)
            .edit()
            .putString(PrefsKeys.USER_PREFS_KEY, userJson)
            .commit()
    }

    /**
     * Returns null when no user has been saved.
     */
    private fun getPrefsUserInfo(context: Context): String? {
        return PrefsHelper
            .getSharedPreferences(context)
            .getString(PrefsKeys.USER_PREFS_KEY, null)
    }

    /**
     * Skips ensureUser, so a bean stored earlier but not yet cached is replaced by a fresh one.
     * Its other fields stay unset until the user-info response arrives.
     */
    fun loginSucceeded(resp: LoginResponse) {
        if (mUser == null) {
            mUser = UserBean()
        }
        mUser!!.userAvatar = resp.getAvatar()
        mUser!!.userName = resp.getName()
        mUser!!.token = resp.getToken()
        updateUser()
        // requests go out under the user's token from now on
        ApiConfig.token = resp.getToken()
        // the login answers no uid (the match chat tells the user's own pushed items by it): the user info brings it
        KoinJavaComponent.get(UserService::class.java).getUserInfo().maybeSubscribe(mContext) { it.data?.let(::updateUserInfo) }
        RxBus.getDefault().post("event_action_login_status_changed", true)
    }

    /**
     * When no user is cached, for example after logout before the response returns, the info is
     * dropped and null is returned.
     */
    fun updateUserInfo(info: UserInfoResponse): UserBean? {
        mUser?.let {
            it.userId = info.getUid()
            it.userName = info.getName()
            it.userAvatar = info.getAvatar()

            it.phone = info.getPhone()
            it.email = info.getEmail()

            it.isBindQq = info.isBindQq()
            it.isBindWechat = info.isBindWx()
            it.isBindWeibo = info.isBindWb()

            it.isBindFacebook = info.isBindFacebook()
            it.isBindGoogle = info.isBindGoogle()
            it.isBindTwitter = info.isBindTwitter()

            it.userGold = info.getGold()
            it.exp = info.getExp()
            it.maxExp = info.getMaxExp()
            it.userLevel = info.getLevel()
            it.groupId = info.getGroup_id()
            it.createdAt = info.getCreated_at()
            it.groupCreatedAt = info.getGroup_created_at()
            it.groupExpireDays = info.getGroup_expire_days()
            it.checkin = info.getCheckin()

            updateUser()
        }
        return mUser
    }


    fun setAvatar(avatar: String) {
        ensureUser()
        mUser?.let {
            it.userAvatar = avatar
            updateUser()
        }
    }

    /**
     * All three accessors return the same lazily built instance. mUser sits here, so every caller
     * shares one cached user.
     */
    companion object {
        fun getInstance(): UserManager = sInstances

        fun getLazyInstance(): UserManager = sInstances

        val instance: UserManager
            @JvmName("instance") get() = sInstances

        /**
         * Volatile makes a bean set on one thread, such as in the login callback, visible to
         * getters on other threads.
         */
        @Volatile
        private var mUser: UserBean? = null
        /**
         * Kotlin's default lazy is synchronized, so the instance is created once, on first access.
         */
        private val sInstances by lazy { UserManager() }
    }


}
