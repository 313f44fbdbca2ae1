/*
 * Registers the team feature's Koin modules with the running Koin context when the initializer
 * runs. The application argument is not used.
 */
package com.seltetix.score.team

import android.app.Application
import com.seltetix.commonjisu.app.AppInitializer
import com.seltetix.score.team.di.getTeamModules
import org.koin.core.context.loadKoinModules

class ApplicationInitializer : AppInitializer {

    override fun init(application: Application) {
        loadKoinModules(getTeamModules())
    }
}
