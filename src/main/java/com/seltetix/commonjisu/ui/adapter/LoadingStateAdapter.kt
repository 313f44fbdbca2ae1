/*
 * Supplies the loading-state row for an AbsLoadViewBinder list by inflating a fixed layout.
 */
package com.seltetix.commonjisu.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.R
import com.pellario.lib.toolkit.adapter.AbsLoadViewBinder

class LoadingStateAdapter : AbsLoadViewBinder<BaseViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        // attachToRoot is false because the list attaches the row itself.
        return BaseViewHolder(inflater.inflate(R.layout.layout_load_state_loading, parent, false))
    }

    /**
     * The layout is static, so binding does nothing.
     */
    override fun bindViewHolder(holder: BaseViewHolder) {}
}
