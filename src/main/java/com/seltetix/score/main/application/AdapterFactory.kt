/*
 * Supplies the failed, empty and loading state binders that the toolkit's recycler adapters ask
 * for through BinderProvider; AppInitialize installs it with
 * BaseRecyclerViewAdapterConfig.setProvider.
 */
package com.seltetix.score.main.application

import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.ui.state.EmptyStateAdapter
import com.seltetix.commonjisu.ui.state.FailedStateAdapter
import com.seltetix.commonjisu.ui.adapter.LoadingStateAdapter
import com.pellario.lib.toolkit.adapter.AbsEmptyViewBinder
import com.pellario.lib.toolkit.adapter.AbsLoadViewBinder
import com.pellario.lib.toolkit.adapter.BinderProvider

class AdapterFactory : BinderProvider {
  /**
   * Each call returns a new binder instance, so adapters never share one.
   */
  override fun getFailedBinder(): AbsEmptyViewBinder<BaseViewHolder> = FailedStateAdapter()

  override fun getEmptyBinder(): AbsEmptyViewBinder<BaseViewHolder> = EmptyStateAdapter()

  override fun getLoadingBinder(): AbsLoadViewBinder<BaseViewHolder> = LoadingStateAdapter()
}
