/*
 * Serves as the default Loading state when no provider is configured. It inflates a fixed layout
 * and binds nothing, so any text, icon or image set on it is ignored.
 */
package com.pellario.lib.toolkit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import com.chad.library.adapter.base.BaseViewHolder
import com.pellario.lib.binding2.R

/**
 * 默认的整页 Loading 状态 Binder
 */
internal class LoadingBinder : AbsLoadViewBinder<BaseViewHolder>() {

    override fun bindViewHolder(@NonNull holder: BaseViewHolder) {
    }

    @NonNull
    override fun createViewHolder(
        @NonNull inflater: LayoutInflater,
        @NonNull parent: ViewGroup
    ): BaseViewHolder {
        val view = inflater.inflate(R.layout.include_loading, parent, false)

        return BaseViewHolder(view)
    }

}
