/*
 * Singleton facade that forwards analytics calls to the implementation installed with setImpl.
 * Until one is installed, every call does nothing and getChannel returns null. The debug flag
 * stops only page resume and pause tracking.
 */
package com.pellario.lib.analytics

import android.content.Context
import kotlin.jvm.JvmStatic

/**
 * 统计类，记录用户行为
 */
class Analytics : IAnalytics {

    companion object {

        /**
         * Created on the first getInstance call; the synchronized lazy keeps it to one instance
         * across threads.
         */
        private val sInstance: Analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Analytics() }

        @JvmStatic
        fun getInstance(): Analytics{
            return sInstance
        }
    }

    var mAnalytics : IAnalytics? = null

    private var mIsDebug: Boolean = false

    fun setImpl(analytics: IAnalytics) {
        this.mAnalytics = analytics
    }

    fun isDebug(): Boolean {
        return mIsDebug
    }

    fun setDebug(debug: Boolean) {
        this.mIsDebug = debug
    }

    override fun getChannel(context: Context): String? {
        return mAnalytics?.getChannel(context)
    }

    override fun onResume(context: Context) {
        // Debug mode skips page tracking, while channel lookups and exception reports are still
        // forwarded.
        if (!isDebug()) {
            mAnalytics?.run {  onResume(context) }
        }
    }

    override fun onPause(context: Context) {
        if (!isDebug()) {
            mAnalytics?.onPause(context)
        }
    }

    override fun postCatchedException(ex: Throwable) {
        mAnalytics?.postCatchedException(ex)
    }

}
