/*
 * Supplies non-null binders for the three states; each adapter asks for all three once, when it is
 * constructed.
 */
package com.pellario.lib.toolkit.adapter

import com.chad.library.adapter.base.BaseViewHolder

/**
 * 为 BaseRecyclerViewAdapter 提供各状态的 Binder
 */
interface BinderProvider {

    fun getEmptyBinder(): AbsEmptyViewBinder<BaseViewHolder>

    fun getFailedBinder(): AbsEmptyViewBinder<BaseViewHolder>

    fun getLoadingBinder(): AbsLoadViewBinder<BaseViewHolder>

}
