package com.seltetix.score.main.biz.match.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.load
import com.seltetix.score.main.biz.match.model.MatchMapsItemData
import com.seltetix.score.res.ResourceIds

/** The maps of a CS:GO series: a map's picture and name, and the rounds each team won on it. */
class MatchCSgoMapsAdapter(list: ArrayList<MatchMapsItemData>) :
    BaseQuickAdapter<MatchMapsItemData, BaseViewHolder>(ResourceIds.LayoutIds.item_match_csgo_map, list) {

    override fun convert(helper: BaseViewHolder, item: MatchMapsItemData?) {
        helper.getView<ImageView>(ResourceIds.ViewIds.iv_match_csgo_map_item).load(item?.logo)
        helper.setText(ResourceIds.ViewIds.tv_match_csgo_map_item_name, item?.name)
        helper.setText(ResourceIds.ViewIds.tv_match_csgo_map_item_score, "${item?.home_score ?: 0} : ${item?.away_score ?: 0}")
    }
}
