/*
 * Binds each PlanSpecial to a row showing a circular bordered avatar, the name, the title and a
 * follow button. The button's look comes from UtilsPlan.setFollowUI. Taps on the follow button go
 * to the adapter's child-click listener, while avatar taps open the detail route with the item's
 * id. Both a full bind and a partial refresh with PAYLOAD_FOLLOW restyle the same button from
 * is_subscribing.
 */
package com.seltetix.score.main.biz.match.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadCircleWithBorder
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.score.main.biz.match.model.PlanSpecial
import com.seltetix.score.main.utils.UtilsPlan
import com.seltetix.score.res.R
import com.pellario.lib.rx.ext.click

class AD_SubscribeSpecial (list: List<PlanSpecial>) :
    BaseQuickAdapter<PlanSpecial, BaseViewHolder>(R.layout.item_subscribe_special, list) {

    companion object{
        /**
         * Payload value that convertPayloads matches so only the follow button is restyled,
         * without rebinding the avatar and texts.
         */
        val PAYLOAD_FOLLOW = 603
    }

    override fun convert(helper: BaseViewHolder, item: PlanSpecial?) {
        item ?: return
        helper.getView<ImageView>(R.id.iv_special_header).loadCircleWithBorder(
            url = item.avatar,
            borderColor = ContextCompat.getColor(mContext, R.color.divideLineGray),
            placeholder = R.drawable.ic_default_player_circle_place_holder,
            error = R.drawable.ic_default_player_circle_place_holder
        )
        helper.setText(R.id.tv_special_name, item.name)
        helper.setText(R.id.tv_special_desc, item.title)
        // A null is_subscribing counts as not following, since only an explicit true passes.
        UtilsPlan.setFollowUI(mContext, helper.getView(R.id.tv_special_follow), item.is_subscribing == true)
        // Registers the button for item-child clicks, so a listener set on the adapter receives
        // follow taps with the row position.
        helper.addOnClickListener(R.id.tv_special_follow)

        helper.getView<ImageView>(R.id.iv_special_header).click {
            RouteFactory.build("/match/plane/special/detail").withString("id", item.id).navigation()
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, item: PlanSpecial?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        payloads.forEach {
            when (it) {
                // Other payload values are ignored. A null item here renders the not-following
                // state.
                PAYLOAD_FOLLOW -> {
                    UtilsPlan.setFollowUI(mContext, helper.getView(R.id.tv_special_follow), item?.is_subscribing == true)
                }
            }
        }
    }
}
