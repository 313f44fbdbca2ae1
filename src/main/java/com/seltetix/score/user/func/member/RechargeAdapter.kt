/*
 * Binds each MemberRecharge option to an item_member_recharge tile showing the gold amount and
 * price, with the selected option highlighted.
 */
package com.seltetix.score.user.func.member

import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.MemberRecharge
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp

class RechargeAdapter (list: ArrayList<MemberRecharge>) : BaseQuickAdapter<MemberRecharge, BaseViewHolder>(R.layout.item_member_recharge, list) {

    override fun convert(helper:BaseViewHolder, recharge:MemberRecharge?) {
      // Selected tiles get a primary color stroke over a light primary fill; the others get only a
      // gray stroke, with no fill set.
      if (recharge?.selected == true){
          helper.getView<LinearLayout>(R.id.ll_recharge).background =
              GradientDrawable().buildStrokeDp(0.5f,ContextCompat.getColor(mContext,
                  R.color.colorPrimary)).buildSolid(ContextCompat.getColor(mContext,
                  R.color.colorPrimaryAlpha_10)).buildCornerDp(4f)

      }else{
          helper.getView<LinearLayout>(R.id.ll_recharge).background =
              GradientDrawable().buildStrokeDp(0.5f,ContextCompat.getColor(mContext,
                  R.color.divideLineGray)).buildCornerDp(4f)
      }


        helper.setText(R.id.tv_recharge_gold,recharge?.amount.toString() + mContext.getString(R.string.gold))

            // The price is shown with two decimals, e.g. 6 becomes ￥6.00, and a null price shows
            // ￥0.00.
            helper.setText(R.id.tv_recharge_price,String.format("￥%.2f",(recharge?.price ?: 0).toFloat()))

    }
}
