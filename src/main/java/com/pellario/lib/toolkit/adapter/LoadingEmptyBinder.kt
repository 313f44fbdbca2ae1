package com.pellario.lib.toolkit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import com.chad.library.adapter.base.BaseViewHolder
import com.pellario.lib.binding2.R
import com.pellario.lib.binding2.res.LoadingLayoutIds

/**
 * 默认的整页 Empty 状态 Binder: the text and icon set on it, and a tap asks for a reload.
 */
internal class LoadingEmptyBinder : AbsEmptyViewBinder<BaseViewHolder>() {

    override fun bindViewHolder(@NonNull holder: BaseViewHolder) {
        val textView = holder.itemView.findViewById<TextView>(R.id.tv_load_state_empty)
        applyText(textView, text)
        applyDrawable(textView, icon)
        holder.itemView.setOnClickListener { refreshListener?.onRefreshed() }
    }

    @NonNull
    override fun createViewHolder(@NonNull inflater: LayoutInflater, @NonNull parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(LoadingLayoutIds.include_loading_empty, parent, false))
    }
}
