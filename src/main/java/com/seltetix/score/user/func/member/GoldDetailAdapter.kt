/*
 * Fills each item_gold_detail row from one GoldDetail: its description, its time as date and
 * minute, and a gold amount signed and colored by whether it is positive.
 */
package com.seltetix.score.user.func.member

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.GoldDetail
import java.text.SimpleDateFormat

class GoldDetailAdapter(list: ArrayList<GoldDetail>) : BaseQuickAdapter<GoldDetail, BaseViewHolder>(R.layout.item_gold_detail, list) {

    private val sdf : SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd  HH:mm") }

   override fun convert(helper:BaseViewHolder, detail : GoldDetail?) {
       helper.setText(R.id.tv_gold_detail_title,detail?.desc)
       // tsp is read as seconds and turned into milliseconds, so 1 becomes 1000; a null detail or
       // tsp formats as 0.
       helper.setText(R.id.tv_gold_detail_date,sdf.format((detail?.tsp ?: 0) * 1000))
       // Only amounts above zero get a plus sign and the light yellow color, e.g. 5 shows "+5";
       // zero and negatives print as they are.
       if ((detail?.gold ?: 0) > 0){
           helper.setTextColor(R.id.tv_gold_detail_num,ContextCompat.getColor(mContext,R.color.colorYellowLight))
           helper.setText(R.id.tv_gold_detail_num,"+" + detail?.gold)
       }
       else{
           helper.setTextColor(R.id.tv_gold_detail_num,ContextCompat.getColor(mContext,R.color.textColorPrimary))
           helper.setText(R.id.tv_gold_detail_num,detail?.gold.toString())
       }


   }
}
