package com.seltetix.score.main.biz.match.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.main.biz.match.model.MatchChatGiftItem
import com.seltetix.score.res.R

/** The gift pages: each page a grid of up to 8 gifts; a tap picks the gift. */
class ChatGiftPageAdapter(
    list: ArrayList<ArrayList<MatchChatGiftItem>>,
    val clickGift: ((MatchChatGiftItem?) -> Unit)? = null
) : BaseQuickAdapter<ArrayList<MatchChatGiftItem>, BaseViewHolder>(
    R.layout.item_chat_gift_page, list
) {
    override fun convert(helper: BaseViewHolder, item: ArrayList<MatchChatGiftItem>?) {
        helper.getView<RecyclerView>(R.id.rcv_chat_gift_page).run {
            // 4 gifts a row, two rows a page
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = ChatGiftAdapter(item ?: arrayListOf()).apply {
                setOnItemClickListener { _, _, position -> clickGift?.invoke(item?.getOrNull(position)) }
            }
        }
    }
}
