package com.seltetix.score.main.biz.match.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.main.biz.match.model.MatchChatBlockData
import com.seltetix.score.res.R

/** The chat's block types, one row each with its check box; checking a box marks the type selected. */
class MatchChatBlockAdapter(list: ArrayList<MatchChatBlockData>) :
    BaseQuickAdapter<MatchChatBlockData, BaseViewHolder>(R.layout.item_match_chat_block, list) {

    override fun convert(helper: BaseViewHolder, item: MatchChatBlockData?) {
        helper.setText(R.id.tv_chat_block_name, item?.name)
        helper.getView<CheckBox>(R.id.cb_chat_block_check).apply {
            // the listener of a recycled row is removed before the row shows this item's state
            setOnCheckedChangeListener(null)
            isChecked = item?.selected == true
            setOnCheckedChangeListener { _, checked -> item?.selected = checked }
        }
    }
}
