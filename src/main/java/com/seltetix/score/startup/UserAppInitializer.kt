/*
 * Loads userModule into Koin when the app initializer runs, so later Koin lookups can resolve the
 * user-side dependencies.
 */
package com.seltetix.score.startup

import android.app.Application
import com.seltetix.commonjisu.app.AppInitializer
import com.seltetix.score.user.provider.userModule
import org.koin.core.context.loadKoinModules

class UserAppInitializer : AppInitializer {

    override fun init(application: Application) {
        loadKoinModules(userModule)
    }

}
