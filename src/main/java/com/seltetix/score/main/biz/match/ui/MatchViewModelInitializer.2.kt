package com.seltetix.score.main.biz.match.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MatchViewModelInitializer(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {

    /**
     * Each call asks Koin for a MatchViewModel tied to owner; qualifier and parameters may be
     * null.
     */
    override operator fun invoke(): ViewModel =
        owner.getViewModel(MatchViewModel::class, qualifier, parameters)
}
