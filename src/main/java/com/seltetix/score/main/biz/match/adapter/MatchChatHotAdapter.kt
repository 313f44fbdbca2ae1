package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.res.R

/** The hot phrases of the chat's input, one chip each; a tap sends the phrase. */
class MatchChatHotAdapter(list: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_match_chat_hot, list) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_match_chat_hot, item)
    }
}
