/*
 * Loads the team feature's Koin modules when the lifecycle's onCreate fires, doing the same
 * loading as ApplicationInitializer.init. @AutoService registers the class as an IAppLifecycle
 * service, so a ServiceLoader can find it.
 */
package com.seltetix.score.team

import com.seltetix.score.team.di.getTeamModules
import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.applife.IAppLifecycle
import org.koin.core.context.loadKoinModules

@com.google.auto.service.AutoService(IAppLifecycle::class)
class TeamAppLife : AppLifecycle() {
    private val TAG = "TeamAppLife"

    override fun onCreate() {
        loadKoinModules(getTeamModules())
    }

}
