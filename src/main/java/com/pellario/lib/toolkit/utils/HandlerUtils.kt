/*
 * Each function maps to one Runnable that all its posts reuse, and pending counts the posts not
 * yet run; removing that one Runnable from the handler cancels all of them at once.
 */
package com.pellario.lib.toolkit.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs functions later on the main thread. The same function instance removes what it posted.
 */
object HandlerUtils {
    private val handler = Handler(Looper.getMainLooper())
    private val posted = HashMap<Function0<*>, Runnable>()
    private val pending = HashMap<Function0<*>, Int>()

    @JvmStatic
    fun postDelayed(function: () -> Any, delayMillis: Long) {
        val runnable = posted.getOrPut(function) {
            Runnable {
                // Two posts give a count of 2: the first run leaves 1, the second drops both
                // entries before invoking.
                val left = (pending[function] ?: 1) - 1
                if (left > 0) {
                    pending[function] = left
                } else {
                    pending.remove(function)
                    posted.remove(function)
                }
                function.invoke()
            }
        }
        pending[function] = (pending[function] ?: 0) + 1
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(function: () -> Any) {
        pending.remove(function)
        posted.remove(function)?.let { handler.removeCallbacks(it) }
    }
}
