/*
 * Adds a refresh listener to a state binder; the adapter sets itself as this listener for its
 * Empty and Failed binders.
 */
package com.pellario.lib.toolkit.adapter

import com.chad.library.adapter.base.BaseViewHolder

/**
 * 带刷新回调的状态布局 Binder，用于 Empty 和 Failed 状态
 */
abstract class AbsEmptyViewBinder<VH : BaseViewHolder> : AbsLoadViewBinder<VH>() {

    var refreshListener: OnRefreshListener? = null

    fun setRefreshListenerNonNull(listener: OnRefreshListener) {
        refreshListener = listener
    }

}
