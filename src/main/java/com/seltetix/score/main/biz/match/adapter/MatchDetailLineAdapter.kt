package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.res.R

/** One line of text a row, for the detail's simple lists (live events, players, plans, messages). */
class MatchDetailLineAdapter(list: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_match_detail_line, list) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_match_detail_line, item)
    }
}
