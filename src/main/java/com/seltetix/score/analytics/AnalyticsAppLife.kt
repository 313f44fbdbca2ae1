/*
 * Turns app logging on at application start and, unless the stored preferences mark analytics as
 * disabled, starts crash reporting and sets up the Umeng analytics and sharing SDKs. The class is
 * registered as an IAppLifecycle service through AutoService, so the lifecycle framework finds it
 * without a direct reference. onCreate reads the disabled flag through a lazily built preferences
 * helper, then hands off to initUM.
 */
package com.seltetix.score.analytics

import com.google.auto.service.AutoService
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.pellario.lib.analytics.Analytics
import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.applife.IAppLifecycle
import com.pellario.lib.toolkit.utils.AppLog
import com.seltetix.score.core.AnalyticsAgent
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.common.QueuedWork

@AutoService(IAppLifecycle::class)
class AnalyticsAppLife : AppLifecycle() {

    private val tag = "AnalyticsAppLife"

    /**
     * Built on first access from application, then reused by both disabled-flag reads in onCreate.
     */
    private val spHelper: PrefsHelper by lazy {
        PrefsHelper.getInstance(application)
    }

    override fun onCreate() {
        // Forcing debug on also turns Umeng logging on, because setLogEnabled below reads
        // AppLog.isEnabled().
        AppLog.setEnabled(true)
        AppLog.debug(tag,  " onCreate ..." + spHelper.isAnalyticsDisabled() )
        // Bugly
        if (!spHelper.isAnalyticsDisabled()) {
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
            initUM()
        }
    }

    private fun initUM() {
        AppLog.debug(tag, " initUM ....")
        // Analytics calls are routed to AnalyticsAgent before the Umeng SDK itself is initialized.
        Analytics.getInstance().setImpl(AnalyticsAgent())
        Analytics.getInstance().setDebug(false)
        //wb认证：第三个参数是callbackUrl，对应应用官网中的“Callback地址”
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback")
        UMConfigure.setLogEnabled(AppLog.isEnabled())//log日志
        UMConfigure.setEncryptEnabled(false)//加密
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);// 手动页面开关
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null)
        QueuedWork.isUseThreadPool = false
        var config = UMShareConfig()
        //微信登录中，打开special_userInfo。
        config.isNeedAuthOnGetUserInfo(true);
        //关闭分享编辑页
        config.isOpenShareEditActivity(false);
        // Errors from applying the share config are only printed, so startup goes on.
        try {
            UMShareAPI.get(application).setShareConfig(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
