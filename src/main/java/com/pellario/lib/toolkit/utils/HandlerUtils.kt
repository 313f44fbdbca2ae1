package com.pellario.lib.toolkit.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs functions later on the main thread. The same function instance removes what it posted.
 */
object HandlerUtils {
    private val handler = Handler(Looper.getMainLooper())
    private val posted = HashMap<Function0<*>, Runnable>()

    @JvmStatic
    fun postDelayed(function: () -> Any, delayMillis: Long) {
        val runnable = posted.getOrPut(function) { Runnable { posted.remove(function); function.invoke() } }
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(function: () -> Any) {
        posted.remove(function)?.let { handler.removeCallbacks(it) }
    }
}
