/*
 * Binds team info rows into one fixed layout. Each TeamInfoItem supplies a label string resource,
 * an icon drawn left of the label, and the content text. The total bonus row is found by comparing
 * the resolved label text with that string resource's text rather than by a flag. Any label whose
 * text equals it gets the same style.
 */
package com.seltetix.score.team.func.detail.info

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.team.R
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.utils.ViewUtils
import com.pellario.lib.toolkit.widget.VectorCompatTextView

class TeamInfoAdapter : BaseRecyclerViewAdapter<TeamInfoItem>(R.layout.item_team_detail_info) {
    override fun convert(helper: BaseViewHolder, item: TeamInfoItem?) {
        item?.also { info ->
            helper.itemView.also { itemView ->
                itemView.findViewById<VectorCompatTextView>(R.id.tv_item_team_info_label)
                        .text = mContext.getString(info.labelRes)
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to 16
                // dp square before the call. Otherwise nothing would be drawn.
                val drawable = mContext.resources.getDrawable(info.drawableRes)
                drawable.setBounds(0, 0, 16f.dpToPxInt(), 16f.dpToPxInt())
                itemView.findViewById<VectorCompatTextView>(R.id.tv_item_team_info_label)
                    .setCompoundDrawables(drawable, null, null, null)
                itemView.findViewById<TextView>(R.id.tv_item_team_info_content).text = info.content

                // 球队总赏金 特殊样式
                if (TextUtils.equals(mContext.getString(info.labelRes), mContext.getString(R.string.team_detail_info_total_bonus_label))) {
                    // The matching row gets yellow, bold, 16 sp content text and a faint yellow
                    // background on the whole row.
                    itemView.findViewById<TextView>(R.id.tv_item_team_info_content).apply {
                        setTextColor(resources.getColor(R.color.colorYellowLight))
                        textSize = 16f
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    ViewUtils.setBackgroundColor(itemView, itemView.resources.getColor(R.color.colorYellowLightAlpha_10))
                }
            }
        }
    }
}
