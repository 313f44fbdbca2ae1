/*
 * Passes the module from UserModules.getUserModule() to an external call whenever initialize() is
 * invoked.
 */
package com.seltetix.score.startup

import com.seltetix.score.user.provider.UserModules

object UserAppLifecycle {
    private const val TAG = "UserAppLife"

    fun initialize() {
        o.d.c.e.b.a(UserModules.getUserModule())
    }
}
