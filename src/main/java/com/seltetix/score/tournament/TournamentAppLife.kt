package com.seltetix.score.tournament

import com.seltetix.score.tournament.di.TournamentModules
import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.applife.IAppLifecycle
import io.app.lifecycle.annotation.AppEntrance
import org.koin.core.context.loadKoinModules

@AppEntrance(IAppLifecycle::class)
class TournamentAppLife: AppLifecycle() {
    private val TAG = "TournamentAppLife"

    /**
     * Registers the tournament Koin modules when the app lifecycle starts, so the view models they
     * provide can be resolved.
     */
    override fun onCreate() {
        loadKoinModules(TournamentModules.getTournamentModule())
    }
}
