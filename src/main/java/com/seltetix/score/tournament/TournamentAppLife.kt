/*
 * Loads the tournament Koin module when the lifecycle's onCreate runs; the AutoService annotation
 * lists this class as an IAppLifecycle implementation for service-loader lookup.
 */
package com.seltetix.score.tournament

import com.seltetix.score.tournament.di.tournamentModule
import com.pellario.lib.toolkit.applife.AppLifecycle
import com.pellario.lib.toolkit.applife.IAppLifecycle
import org.koin.core.context.loadKoinModules

@com.google.auto.service.AutoService(IAppLifecycle::class)
class TournamentAppLife: AppLifecycle() {
    private val TAG = "TournamentAppLife"

    override fun onCreate() {
        loadKoinModules(tournamentModule)
    }
}
