/*
 * Resolves MatchViewModel from Koin for a LifecycleOwner, with an optional qualifier and
 * parameters, so it can serve as a lazy provider.
 */
package com.seltetix.score.main.biz.match.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MatchViewModelInitializer(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MatchViewModel {

    /**
     * The owner must also be a ViewModelStoreOwner, such as an Activity or Fragment. Otherwise the
     * cast throws ClassCastException at first use.
     */
    override operator fun invoke(): MatchViewModel =
        (owner as ViewModelStoreOwner).getViewModel(qualifier = qualifier, clazz = MatchViewModel::class, parameters = parameters)
}
