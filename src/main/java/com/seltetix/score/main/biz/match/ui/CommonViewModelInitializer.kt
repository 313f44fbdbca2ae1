/*
 * Resolves CommonViewModel from Koin against the given ViewModelStoreOwner, passing the optional
 * qualifier and parameters through, so it can serve as a lazy provider.
 */
package com.seltetix.score.main.biz.match.ui

import androidx.lifecycle.ViewModelStoreOwner
import com.seltetix.commonjisu.vm.CommonViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CommonViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CommonViewModel {
    override fun invoke(): CommonViewModel {
        // Repeated calls for the same owner and qualifier return the instance already held in that
        // ViewModelStore instead of building a new one.
        return owner.getViewModel(qualifier = qualifier, clazz = CommonViewModel::class, parameters = parameters)
    }
}
