/*
 * Registers UserViewModel with Koin so each view model request builds one from the Android context
 * and a resolved dependency.
 */
package com.seltetix.score.user.provider

import com.seltetix.score.user.vm.UserViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object ViewModelModule: Function1<Module, Unit> {

    private fun define(receiver: Module) {
        receiver.viewModel {
            UserViewModel(
                androidContext(),
                get()
            )
        }
    }

    override fun invoke(module: Module) {
        define(module)
    }
}
