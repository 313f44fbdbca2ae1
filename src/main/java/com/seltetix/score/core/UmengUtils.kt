/*
 * Sets up the Umeng SDK in two stages: preInitUmeng registers the app key and channel, and
 * initUmeng, which AppInitializer calls afterwards, installs AnalyticsAgent as the Analytics
 * implementation. It then registers WeChat, QQ and Weibo share credentials, sets logging,
 * encryption and manual page tracking, initializes Umeng and applies the share settings.
 */
package com.seltetix.score.core

import android.content.Context
import com.seltetix.score.sdk.config.AppKeys
import com.pellario.lib.analytics.Analytics
import com.pellario.lib.toolkit.utils.AppLog
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.common.QueuedWork

object UmengUtils {
    private const val TAG = "UtilsUM"

    fun initUmeng(context: Context) {
        Analytics.getInstance().setImpl(AnalyticsAgent())
        Analytics.getInstance().setDebug(false)
        // 微信
        PlatformConfig.setWeixin(AppKeys.WECHAT_APP_ID, AppKeys.WECHAT_APP_SECRET)
        // All three platforms use this same provider authority, so changing it means changing all
        // three calls.
        PlatformConfig.setWXFileProvider("com.seltetix.score.fileprovider")
        // QQ
        PlatformConfig.setQQZone(AppKeys.QQ_APP_ID, AppKeys.QQ_APP_KEY)
        PlatformConfig.setQQFileProvider("com.seltetix.score.fileprovider")
        // 微博
        PlatformConfig.setSinaWeibo(AppKeys.WEIBO_APP_KEY, AppKeys.WEIBO_APP_SECRET, AppKeys.WEIBO_REDIRECT_URL)
        PlatformConfig.setSinaFileProvider("com.seltetix.score.fileprovider")

        // 友盟日志控制台日志
        UMConfigure.setLogEnabled(AppLog.isEnabled())
        // 关闭加密
        UMConfigure.setEncryptEnabled(false)
        // 自行埋点
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        UMConfigure.init(context, 1, null)
        // 不使用线程池
        QueuedWork.isUseThreadPool = false
        // 第三方分享配置
        val umShareConfig = UMShareConfig()
        // With these settings, getting user info requires authorization and Umeng's share edit
        // screen is skipped.
        umShareConfig.isNeedAuthOnGetUserInfo(true)
        umShareConfig.isOpenShareEditActivity(false)

        // If applying the share config throws, the stack trace is printed and initialization still
        // finishes.
        try {
            UMShareAPI.get(context).setShareConfig(umShareConfig)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun preInitUmeng(context: Context) {
        // The channel is passed as a fixed string, not read from the build.
        UMConfigure.preInit(context, AppKeys.UMENG_APP_KEY, "Xiaomi")
    }
}
