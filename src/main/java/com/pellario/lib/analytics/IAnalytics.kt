package com.pellario.lib.analytics

import android.content.Context

/**
 * Implementations are plugged in through Analytics.setImpl, which forwards every call here.
 */
interface IAnalytics {

    /**
     * 处理渠道相关
     */
    fun getChannel(context: Context): String?

    /**
     * 在 activity onResume() 中调用，对页面访问情况进行统计
     */
    fun onResume(context: Context)

    /**
     * 在 activity onPause() 中调用，对页面访问情况进行统计
     */
    fun onPause(context: Context)

    /**
     * 上报捕获的异常
     */
    fun postCatchedException(throwable: Throwable)
}
