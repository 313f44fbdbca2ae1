/*
 * Binds gift picker cells, showing the icon loaded through Glide, the name and the gold price. The
 * selected gift also gets a primary-colour stroke background. Selection is read only from
 * item.selected, so a changed flag shows only after the row is bound again.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.main.biz.match.model.MatchChatGiftItem
import com.seltetix.score.res.R
import com.pellario.lib.common.glide.GlideUtils
import com.pellario.lib.rx.ext.buildStrokeDp

class ChatGiftAdapter(list: ArrayList<MatchChatGiftItem>) :
    BaseQuickAdapter<MatchChatGiftItem, BaseViewHolder>(R.layout.item_chat_gift, list) {
    override fun convert(helper: BaseViewHolder, item: MatchChatGiftItem?) {
        helper.getView<ImageView>(R.id.iv_gift_icon).let {
            GlideUtils.with(it).load(item?.logo).into(it)
        }
        helper.setText(R.id.tv_gift_name, item?.name)
        // A null gold gives a null text, so the price view stays empty.
        helper.setText(R.id.tv_gift_gold_num, item?.gold?.toString())

        // The unselected case sets the background to null, so a recycled view does not keep the
        // stroke from a previously selected gift.
        helper.getView<LinearLayout>(R.id.ll_item_gift)
            .background = if (item?.selected == true) {
            GradientDrawable().buildStrokeDp(4.0f, ContextCompat.getColor(mContext, R.color.colorPrimary))
        } else null
    }
}
