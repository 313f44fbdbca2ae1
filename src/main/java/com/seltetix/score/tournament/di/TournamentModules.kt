/*
 * Koin modules for the tournament feature, joined in tournamentModule: a view model built from the
 * Android context and one injected dependency, plus a singleton Retrofit-created
 * TournamentService.
 */
package com.seltetix.score.tournament.di

import com.seltetix.score.tournament.vm.TournamentService
import com.seltetix.score.tournament.vm.TournamentViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val viewModelModule = module {
    viewModel { TournamentViewModel(androidContext(), get()) }
}

val remoteModule = module {
    // Resolves Retrofit from another loaded module.
    single { get<Retrofit>().create(TournamentService::class.java) }
}

val repoModule = module { }

val tournamentModule = listOf(viewModelModule, repoModule, remoteModule)
