/*
 * Each provider object runs inside its own Koin module, and userModule collects the three for
 * loading together.
 */
package com.seltetix.score.user.provider

import org.koin.dsl.module

val viewModelModule = module {
    ViewModelModule(this)
}

val repoModule = module {
    RepoModule(this)
}

val remoteModule = module {
    UserServiceModule(this)
}

val userModule = listOf(
    viewModelModule,
    repoModule,
    remoteModule
)
