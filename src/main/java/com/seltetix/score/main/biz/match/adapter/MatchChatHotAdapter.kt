package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.res.ResourceIds

/** The hot phrases of the chat's input, one chip each; a tap sends the phrase. */
class MatchChatHotAdapter(list: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(ResourceIds.LayoutIds.item_match_chat_hot, list) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(ResourceIds.ViewIds.tv_match_chat_hot, item)
    }
}
