package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.res.ResourceIds

/** One line of text a row, for the detail's simple lists (live events, players, plans, messages). */
class MatchDetailLineAdapter(list: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(ResourceIds.LayoutIds.item_match_detail_line, list) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(ResourceIds.ViewIds.tv_match_detail_line, item)
    }
}
