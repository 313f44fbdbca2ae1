/*
 * Koin wiring for the team feature: the services are built once from a shared Retrofit instance,
 * and each view model gets the Android context plus a dependency that get() resolves by
 * constructor parameter type.
 */
package com.seltetix.score.team.di

import com.seltetix.score.team.vm.TeamService
import com.seltetix.score.team.vm.TeamViewModel
import com.seltetix.score.team.vm.player.PlayerService
import com.seltetix.score.team.vm.player.PlayerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val viewModelModule = module {
	   viewModel { TeamViewModel(androidContext(), get()) }
	   viewModel { PlayerViewModel(androidContext(), get()) }
}

val repoModule = module {
	
}

val remoteModule = module {
	 // get<Retrofit>() needs a Retrofit definition in a module loaded alongside this one, or Koin
	 // fails when this single is first resolved.
	 single { get<Retrofit>().create(TeamService::class.java) }
	 single { get<Retrofit>().create(PlayerService::class.java) }
}




/**
 * getTeamModules hands back this list so all three modules load together.
 */
val teamModule = listOf(viewModelModule,repoModule, remoteModule)

fun getTeamModules() = teamModule
