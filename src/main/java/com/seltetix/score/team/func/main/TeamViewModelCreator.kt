/*
 * Function object that asks Koin for a TeamViewModel held by the given owner each time it is
 * invoked, passing the qualifier and parameter supplier through.
 */
package com.seltetix.score.team.func.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.seltetix.score.team.vm.TeamViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * 通过Koin为指定的LifecycleOwner获取TeamViewModel
 */
class TeamViewModelCreator(val owner: LifecycleOwner, val qualifier: Qualifier?, val parameters: (() -> Any?)?) : () -> ViewModel {
    /**
     * The owner must also be a ViewModelStoreOwner, or the cast throws; the parameter lambda is
     * cast unchecked to DefinitionParameters.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModel {
        // 参数提供者按原样转交给Koin
        return (owner as androidx.lifecycle.ViewModelStoreOwner).getViewModel(qualifier, null, TeamViewModel::class, parameters as (() -> DefinitionParameters)?)
    }
}
