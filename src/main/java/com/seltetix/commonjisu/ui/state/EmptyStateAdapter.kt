package com.seltetix.commonjisu.ui.state

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.R
import com.pellario.lib.toolkit.adapter.AbsEmptyViewBinder

/**
 * The "no data" row of a list. It shows the text and icon set on the binder, and a tap asks the
 * adapter to load again.
 */
class EmptyStateAdapter : AbsEmptyViewBinder<BaseViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        // attachToRoot is false because the list attaches the row itself.
        return BaseViewHolder(inflater.inflate(R.layout.layout_load_state_empty, parent, false))
    }

    override fun bindViewHolder(holder: BaseViewHolder) {
        val textView = holder.itemView.findViewById<TextView>(R.id.tv_load_state_empty)
        applyText(textView, text)
        applyDrawable(textView, icon)
        holder.itemView.setOnClickListener { refreshListener?.onRefreshed() }
    }
}
