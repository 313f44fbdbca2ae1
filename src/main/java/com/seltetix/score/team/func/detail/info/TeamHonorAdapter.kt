/*
 * Binds a team's honor list into a RecyclerView with two row kinds. Type 1 is a header whose only
 * job is to report a click on its more button. Type 2 shows one tournament result. The delegate
 * set in init picks the kind from each TeamHonorItem's type. convert then fills a content row from
 * the item's response: the tournament name, the date, the position label, and a medal icon and row
 * background chosen from the finishing position. Clicks are only registered here and reach the
 * host through the adapter's item-child click listener.
 */
package com.seltetix.score.team.func.detail.info

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.score.team.R
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.utils.formatDate
import com.pellario.lib.toolkit.widget.VectorCompatTextView

class TeamHonorAdapter : BaseRecyclerViewAdapter<TeamHonorItem>(null) {
    init {
        // The super call passes a null layout because every row's layout comes from these
        // registrations. Ids 1 and 2 must match the type values that TeamHonorItem carries.
        multiTypeDelegate = HonorTypeDelegate()
        multiTypeDelegate.apply {
            registerItemType(1, R.layout.item_team_detail_honor_title)
            registerItemType(2, R.layout.item_team_detail_honor_content)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TeamHonorItem?) {
        // Header rows carry no data, so binding stops once the more button is wired.
        if (helper.itemViewType == 1) {
            helper.addOnClickListener(R.id.tv_item_honor_more)
            return
        }
        // A content row without a response is left as inflated, with nothing bound and no click
        // registered.
        item?.response?.also {
            helper.itemView.findViewById<TextView>(R.id.tv_item_honor_name).text = it.tournamentName
            // The time is multiplied by 1000 before formatting, so a matchTime of 86400 is passed
            // as 86400000 and shown as month-day.
            helper.itemView.findViewById<VectorCompatTextView>(R.id.tv_item_honor_time).text =
                    formatDate(it.matchTime * 1000, "MM-dd")
            var iconResId = 0
            var bgResId = 0
            // Positions 1 to 3 get their own medal icon and background. Any other value, including
            // 0 or a negative number, falls to the generic rank style.
            when (it.position) {
                1 -> {
                    iconResId = R.drawable.ic_rank_first
                    bgResId = R.drawable.shape_rank_first_background
                }
                2 -> {
                    iconResId = R.drawable.ic_rank_second
                    bgResId = R.drawable.shape_rank_second_background
                }
                3 -> {
                    iconResId = R.drawable.ic_rank_third
                    bgResId = R.drawable.shape_rank_third_background
                }
                else -> {
                    iconResId = R.drawable.ic_rank_other
                    bgResId = R.drawable.shape_rank_other_background
                }
            }
            helper.itemView.findViewById<VectorCompatTextView>(R.id.tv_item_honor_rank).text = it.positionAlias
            if (iconResId != 0) {
                val drawable = mContext.getDrawable(iconResId)
                // setCompoundDrawables draws with the bounds already set, so the icon is sized to
                // 24 dp square first. Without bounds it would not appear.
                drawable?.setBounds(0, 0, 24f.dpToPxInt(), 24f.dpToPxInt())
                helper.itemView.findViewById<VectorCompatTextView>(R.id.tv_item_honor_rank)
                        .setCompoundDrawables(drawable, null, null, null)
            }
            // The background is set on every content bind, so a recycled row never keeps the
            // previous position's colour.
            helper.itemView.setBackgroundResource(bgResId)
            // Only the name, not the whole row, reports a child click.
            helper.addOnClickListener(R.id.tv_item_honor_name)
        }
    }
}
