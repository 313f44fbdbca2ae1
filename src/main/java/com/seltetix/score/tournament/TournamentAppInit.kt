/*
 * Registers the tournament Koin module with the injector when the host app calls init at start-up.
 */
package com.seltetix.score.tournament

import android.app.Application
import com.seltetix.commonjisu.app.AppInitializer
import com.seltetix.score.tournament.di.tournamentModule
import org.koin.core.context.loadKoinModules

class TournamentAppInit: AppInitializer{
    override fun init(application: Application) {
        loadKoinModules(tournamentModule)
    }

}
