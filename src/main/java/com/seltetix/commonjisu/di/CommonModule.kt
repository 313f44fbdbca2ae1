/*
 * Declares Koin modules for the view model and for a Retrofit-created CommonService, and groups
 * them in commonModule.
 */
package com.seltetix.commonjisu.di

import com.seltetix.commonjisu.vm.CommonService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val viewModelModule = module { viewModel { com.seltetix.commonjisu.vm.CommonViewModel(androidContext(), get()) } }

val repoModule = module {
}

val remoteModule = module {
    // Retrofit is resolved from the graph, so a Retrofit definition must also be loaded.
    single<CommonService> { get<Retrofit>().create(CommonService::class.java) }
}

val commonModule = listOf(viewModelModule, repoModule, remoteModule)
