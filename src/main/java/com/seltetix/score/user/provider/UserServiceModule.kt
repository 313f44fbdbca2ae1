/*
 * Registers the Retrofit-generated UserService client in a Koin module.
 */
package com.seltetix.score.user.provider

import com.seltetix.score.user.vm.UserService
import org.koin.core.module.Module
import retrofit2.Retrofit

internal object UserServiceModule : Function1<Module, Unit> {
    private fun define(receiver: Module) {
        // single creates the client once, on first request; a Retrofit definition must exist in
        // some loaded module, or resolution fails.
        receiver.single {
            get<Retrofit>().create(UserService::class.java)
        }
    }

    override fun invoke(module: Module) {
        define(module)
    }
}
