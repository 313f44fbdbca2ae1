package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.res.R

/** The preset gift counts of the gift pages' count list; a tap picks the count. */
class GiftNumAdapter(
    list: ArrayList<Int>,
    val clickNum: ((Int?) -> Unit)? = null
) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_gift_num, list) {

    init {
        setOnItemClickListener { _, _, position -> clickNum?.invoke(data.getOrNull(position)) }
    }

    override fun convert(helper: BaseViewHolder, item: Int?) {
        helper.setText(R.id.tv_gift_num_item, item?.toString())
    }
}
