package com.seltetix.score.main.biz.match.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.load
import com.seltetix.score.main.biz.match.model.MatchMapsItemData
import com.seltetix.score.res.R

/** The maps of a CS:GO series: a map's picture and name, and the rounds each team won on it. */
class MatchCSgoMapsAdapter(list: ArrayList<MatchMapsItemData>) :
    BaseQuickAdapter<MatchMapsItemData, BaseViewHolder>(R.layout.item_match_csgo_map, list) {

    override fun convert(helper: BaseViewHolder, item: MatchMapsItemData?) {
        helper.getView<ImageView>(R.id.iv_match_csgo_map_item).load(item?.logo)
        helper.setText(R.id.tv_match_csgo_map_item_name, item?.name)
        helper.setText(R.id.tv_match_csgo_map_item_score, "${item?.home_score ?: 0} : ${item?.away_score ?: 0}")
    }
}
