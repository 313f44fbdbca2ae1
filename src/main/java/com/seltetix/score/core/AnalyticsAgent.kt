/*
 * Implements IAnalytics by passing each call to a third-party SDK and holds no state: page resume
 * and pause go to Umeng's MobclickAgent, channel lookup to Umeng's AnalyticsConfig, and caught
 * exceptions to Bugly's CrashReport.
 */
package com.seltetix.score.core

import android.content.Context
import com.pellario.lib.analytics.IAnalytics
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.AnalyticsConfig
import com.umeng.analytics.MobclickAgent

/**
 * UmengUtils.initUmeng installs an instance of this as the Analytics implementation.
 */
class AnalyticsAgent : IAnalytics {

    override fun onResume(context: Context) {
        MobclickAgent.onResume(context)
    }

    override fun onPause(context: Context) {
        MobclickAgent.onPause(context)
    }

    override fun getChannel(context: Context): String? {
        return AnalyticsConfig.getChannel(context)
    }

    override fun postCatchedException(ex: Throwable) {
        CrashReport.postCatchedException(ex)
    }
}
