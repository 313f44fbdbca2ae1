/*
 * Binds a team's transfer list with two row kinds, chosen by TransferTypeDelegate from each item's
 * type. Type 1 is a header holding a switch, and type 2 is one player's transfer. The header shows
 * the item's checked value without firing the switch's change event. It reports taps on its
 * surrounding layout as a child click, so the host decides what toggling means. Content rows
 * register child clicks on the status, avatar and name views. They then fill the avatar, name,
 * position, date and destination team from the response.
 */
package com.seltetix.score.team.func.detail.info

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadCircleWithBorder
import com.seltetix.score.team.R
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.widget.SwitchButtonCompat
import com.pellario.lib.toolkit.widget.VectorCompatTextView

class TeamTransferAdapter : BaseRecyclerViewAdapter<TeamTransferItem>(null) {
    init {
        multiTypeDelegate = TransferTypeDelegate()
        multiTypeDelegate.apply {
            registerItemType(1, R.layout.item_team_detail_transfer_title)
            registerItemType(2, R.layout.item_team_detail_transfer_content)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TeamTransferItem?) {
        helper.itemView.also { itemView ->
            if (helper.itemViewType == 1) {
                helper.addOnClickListener(R.id.layout_team_transfer_switch)
                // A null item shows the switch off. The no-event setter keeps rebinding from
                // triggering the switch's listener.
                itemView.findViewById<SwitchButtonCompat>(R.id.switch_item_transfer).setCheckedNoEvent(item?.checked
                        ?: false)
                return
            }
            helper.apply {
                // Clicks are registered before the response check, so these views report taps even
                // when there is no response to show.
                addOnClickListener(R.id.iv_item_team_transfer_player_status)
                addOnClickListener(R.id.iv_item_team_transfer_player_avatar)
                addOnClickListener(R.id.iv_item_team_transfer_player_name)
            }
            item?.transferResponse?.also { transferResponse ->
                val transferTeam = transferResponse.transferTeam
                // Loads the response's logo as a circular avatar with a 0.5 dp border in the
                // divider colour, using the player placeholder drawable for both image-state
                // arguments.
                itemView.findViewById<ImageView>(R.id.iv_item_team_transfer_player_avatar)
                    .loadCircleWithBorder(
                        transferResponse.logo,
                        0.5f.dpToPxInt(),
                        mContext.resources.getColor(R.color.divideLineGray),
                        R.drawable.ic_default_player_circle_place_holder,
                        R.drawable.ic_default_player_circle_place_holder
                    )
                itemView.findViewById<TextView>(R.id.iv_item_team_transfer_player_name).text =
                        transferResponse.playerName
                itemView.findViewById<VectorCompatTextView>(R.id.iv_item_team_transfer_player_position).text =
                        transferResponse.playerPositionAlias
                // transferTime is multiplied by 1000, so 86400 becomes 86400000. It is formatted
                // as full year-month-day, unlike the honor list's month-day.
                itemView.findViewById<TextView>(R.id.iv_item_team_transfer_date).text =
                        com.pellario.lib.toolkit.utils.formatDate((transferResponse.transferTime) * 1000,
                                "yyyy-MM-dd")
                // An ashPlacing of exactly 1 shows the team name in the secondary text colour. Any
                // other value uses the primary colour.
                val colorStyle =
                        if (transferTeam.ashPlacing == 1) R.color.textColorSecondary else R.color.colorPrimary
                itemView.findViewById<TextView>(R.id.iv_item_team_transfer_player_status).apply {
                    text = transferTeam.teamName
                    setTextColor(mContext.resources.getColor(colorStyle))
                }
            }
        }
    }
}
