package com.seltetix.score.analytics

import com.aleaf.autoservice.annotation.AutoService
import com.seltetix.commonjisu.utils.PrefsHelper
import com.pellario.lib.toolkit.analytics.AnalyticsManager
import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.applife.IAppLifecycle
import com.pellario.lib.toolkit.utils.LogUtils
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

    private val spHelper: PrefsHelper by lazy {
        PrefsHelper.getInstance(application)
    }

    override fun onCreate() {
        // Forcing debug on also turns Umeng logging on, because setLogEnabled below reads
        // LogUtils.isDebug().
        LogUtils.setDebug(true)
        LogUtils.d(tag,  " onCreate ..." + spHelper.isAnalyticsDisabled() )
        // Bugly
        if (!spHelper.isAnalyticsDisabled()) {
            // Bugly and all Umeng and share setup run only while the analytics-disabled preference
            // is off; with it on, none of them is initialised.
            CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
            initUM()
        }
    }

    private fun initUM() {
        LogUtils.d(tag, " initUM ....")
        AnalyticsManager.getInstance().setHandler(UmAnalyticsHandler())
        AnalyticsManager.getInstance().setEnabled(false)
        //wb认证：第三个参数是callbackUrl，对应应用官网中的“Callback地址”
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback")
        UMConfigure.setLogEnabled(LogUtils.isDebug())//log日志
        UMConfigure.setEncryptEnabled(false)//加密
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);// 手动页面开关
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null)
        QueuedWork.isUseThreadPool = false
        var config = UMShareConfig()
        //微信登录中，打开special_userInfo。
        config.isNeedAuthOnGetUserInfo(true);
        //关闭分享编辑页
        config.isOpenShareEditActivity(false);
        // A failure here only prints the stack trace, so the app still starts without the share
        // config.
        try {
            UMShareAPI.get(application).setShareConfig(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
