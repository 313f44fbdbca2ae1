/*
 * Shows pages of emoji: each page item is a list of Emoji, bound into its own nested RecyclerView
 * grid. A tap on a cell is reported to the owner through clickEmoji.
 */
package com.seltetix.score.main.biz.match.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.emoji.Emoji
import com.seltetix.score.res.R

class ChatEmojiPageAdapter(
    list: ArrayList<ArrayList<Emoji>>,
    val clickEmoji: ((Emoji) -> Unit)? = null
) : BaseQuickAdapter<ArrayList<Emoji>, BaseViewHolder>(
    R.layout.item_chat_emoji_page, list
) {
    override fun convert(helper: BaseViewHolder, item: ArrayList<Emoji>?) {
        helper.getView<RecyclerView>(R.id.rcv_chat_emoji_page).run {
            // Seven columns per row. A new layout manager and inner adapter are made on every
            // bind, so a recycled page never shows another page's emoji.
            layoutManager = GridLayoutManager(mContext, 7)
            adapter = ChatEmojiAdapter(item ?: arrayListOf()).apply {
                // getOrNull drops a position outside the page's list instead of throwing.
                setOnItemClickListener { _, _, position -> item?.getOrNull(position)?.let {
                    clickEmoji?.invoke(it)
                } }
            }
        }
    }
}
