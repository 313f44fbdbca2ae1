/*
 * Resolves TeamViewModel through Koin for the stored owner each time it is invoked, passing along
 * the optional qualifier and the lazily built parameters.
 */
package com.seltetix.score.team.func.detail.info

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.seltetix.score.team.vm.TeamViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class TeamViewModelFactory(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : (() -> ViewModel) {
    override fun invoke(): ViewModel {
        // The owner must also be a ViewModelStoreOwner, or this cast throws ClassCastException.
        return (owner as androidx.lifecycle.ViewModelStoreOwner).getViewModel(qualifier, null, TeamViewModel::class, parameters)
    }
}
