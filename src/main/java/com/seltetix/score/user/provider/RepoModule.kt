/*
 * Matches the Function1 shape the module builders call, so invoking it passes the module to
 * define, which adds no definitions.
 */
package com.seltetix.score.user.provider

import org.koin.core.module.Module

internal object RepoModule : Function1<Module, Unit> {

    private fun define(receiver: Module) {

    }

    override fun invoke(module: Module) {
        define(module)
    }
}
