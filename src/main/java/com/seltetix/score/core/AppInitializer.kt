/*
 * Runs at app startup: it always pre-initializes Umeng, and starts Bugly crash reporting and full
 * Umeng setup only when the stored agreement flag is true.
 */
package com.seltetix.score.core

import android.app.Application
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.startup.IAppInitializer
import com.seltetix.score.sdk.config.AppKeys
import com.tencent.bugly.crashreport.CrashReport

class AppInitializer : IAppInitializer {
    override fun init(application: Application) {
        UmengUtils.preInitUmeng(application)
        val isAgreed = PrefsHelper.instance.getPrefs(application).isAgreed()
        if (isAgreed) {
            // The third argument is Bugly's debug flag, which stays off.
            CrashReport.initCrashReport(application, AppKeys.BUGLY_APP_ID, false)
            UmengUtils.initUmeng(application)
        }
    }
}
