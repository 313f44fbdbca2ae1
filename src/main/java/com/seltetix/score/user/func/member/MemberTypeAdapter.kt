/*
 * Renders each MemberType as a selectable plan row with period label, current price,
 * struck-through old price and a check mark. The selected flag on each item drives both the icon
 * and the row background, so changing selection means updating the items and rebinding them.
 */
package com.seltetix.score.user.func.member

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.MemberType
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp

class MemberTypeAdapter (list: ArrayList<MemberType>) : BaseQuickAdapter<MemberType, BaseViewHolder>(R.layout.item_member_type, list) {

    override fun convert(helper: BaseViewHolder, type:MemberType?) {
        // group_id 1, 2 and 3 map to month, season and year labels; any other value or a null item
        // sets no label, so a recycled row keeps its earlier text.
        when(type?.group_id){
            1 -> helper.setText(R.id.tv_menber_type, R.string.vip_month)
            2 -> helper.setText(R.id.tv_menber_type, R.string.vip_season)
            3 -> helper.setText(R.id.tv_menber_type, R.string.vip_year)

        }

        helper.setText(R.id.tv_menber_price_now,"￥" + type?.price)
        helper.getView<TextView>(R.id.tv_menber_price_old).also {
            // The old price shows only when raw_price is above zero; or-ing in the strike-through
            // flag on every bind changes nothing once it is set.
            it.text = if ((type?.raw_price ?: 0) > 0) "￥" + type?.raw_price else ""
            it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        }
        // Selected rows get a gray fill, unselected ones a white fill, both with the same gray
        // half-dp stroke and 4 dp corners.
        if (type?.selected == true){

            helper.getView<LinearLayout>(R.id.ll_member_type).background =
                GradientDrawable().buildCornerDp(4f).buildSolid(ContextCompat.getColor(mContext,
                    R.color.divideLineGray)).buildStrokeDp(0.5f,ContextCompat.getColor(mContext,
                    R.color.divideLineGray))

            helper.setImageResource(R.id.iv_menber_select,R.drawable.ic_selector_checked_single)
        }else{

            helper.setImageResource(R.id.iv_menber_select,R.drawable.ic_selector_unchcked)
            helper.getView<LinearLayout>(R.id.ll_member_type).background =
                GradientDrawable().buildCornerDp(4f).buildSolid(ContextCompat.getColor(mContext,
                    R.color.contentBackgroundWhite)).buildStrokeDp(0.5f,ContextCompat.getColor(mContext,
                    R.color.divideLineGray))
        }
    }
}
