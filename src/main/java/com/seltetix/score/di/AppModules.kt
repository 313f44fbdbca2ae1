/*
 * Sets up the app's Koin dependency graph. One Retrofit instance, built from the configured base
 * URL plus API version, backs every network service. The database singleton supplies the user DAO.
 * View models get services and the application from those singletons. View model definitions need
 * types declared only in the remote and local modules, so the modules must be loaded together as
 * the combined list provides.
 */
package com.seltetix.score.di

import com.seltetix.commonjisu.consts.AppConfig
import com.seltetix.commonjisu.network.RetrofitProvider
import com.seltetix.score.main.application.JisuESportsApplication
import com.seltetix.score.main.biz.MqttViewModel
import com.seltetix.score.main.biz.match.vm.MatchService
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.main.biz.search.vm.SearchService
import com.seltetix.score.main.biz.system.vm.SystemService
import com.seltetix.score.main.biz.system.vm.SystemViewModel
import com.seltetix.score.main.biz.video.vm.VideoService
import com.seltetix.score.main.biz.video.vm.VideoViewModel
import com.seltetix.score.main.db.AppDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val viewModelModule: Module = module {
    viewModel { MatchViewModel(androidContext(), get<MatchService>()) }
    viewModel { SystemViewModel(androidContext(), get<SystemService>()) }
    viewModel { MqttViewModel(androidContext(), get<JisuESportsApplication>()) }
    viewModel { VideoViewModel(androidContext(), get<VideoService>()) }
}

val repoModule: Module = module {

}

val remoteModule: Module = module {
    // The base URL and version are joined as plain strings, so any separating slash must already
    // be part of one of them.
    single { RetrofitProvider.createRetrofit(AppConfig.ApiConfig.baseUrl + AppConfig.ApiConfig.apiVersion) }
    single { get<Retrofit>().create(SystemService::class.java) }
    single { get<Retrofit>().create(MatchService::class.java) }
    single { get<Retrofit>().create(VideoService::class.java) }
    single { get<Retrofit>().create(SearchService::class.java) }
}

val localModule: Module = module {
    // Koin builds this on first request and shares it with the DAO definition below.
    single { AppDatabase.getInstance(androidApplication()) }
    single { get<AppDatabase>().userDao() }
    // Throws ClassCastException if the running application is not a JisuESportsApplication.
    single { androidApplication() as JisuESportsApplication }
}

val appModule = listOf(
    viewModelModule,
    repoModule,
    remoteModule,
    localModule
)
