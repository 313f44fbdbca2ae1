package com.seltetix.score.startup

import android.app.Application
import com.seltetix.commonjisu.app.AppInitializer
import com.seltetix.score.user.provider.UserModules

class UserAppInitializer : AppInitializer {

    /**
     * Makes the same call as UserAppLifecycle.initialize; application is not used.
     */
    override fun init(application: Application) {
        o.d.c.e.b.a(UserModules.getUserModule())
    }

}
