/*
 * Binds the fixed left column of the hero stats list: type-1 rows inflate a header layout and
 * type-2 rows show the hero icon and name. Every row gets the alternating background first. For
 * content rows the icon width is set to 30dp when the game id is LoL and to 50dp otherwise. The
 * logo is then loaded as a circle for LoL, as a plain image for Dota 2, and not at all for other
 * games.
 */
package com.seltetix.score.team.func.detail.data

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadCircleHeroDrawable
import com.seltetix.commonjisu.extensions.loadHeroDrawable
import com.seltetix.commonjisu.team.isDota2
import com.seltetix.commonjisu.team.isLol
import com.seltetix.score.team.R
import com.pellario.lib.rx.ext.dpToPxInt

internal class TeamStatsTitleAdapter(
        val gameId: Int
) : BaseMultiItemQuickAdapter<TeamStatsItem, BaseViewHolder>(null) {

    init {
        // 1: 标题栏, 2: 英雄名称与图标
        addItemType(1, R.layout.item_team_data_hero_title)
        addItemType(
                2,
                R.layout.item_team_data_hero_title_content
        )
    }

    override fun convert(helper: BaseViewHolder, item: TeamStatsItem?) {
        setAlternateBackground(helper.itemView, helper.adapterPosition)
        // Title rows carry no hero, so this block is skipped for them, and a content row with a
        // null hero is left unfilled.
        item?.hero?.let { hero ->
            if (item.isContent()) {
                helper.itemView.findViewById<ImageView>(R.id.iv_item_data_icon)
                        .layoutParams.width = (if (isLol(gameId)) 30f else 50f).dpToPxInt()

                if (isLol(gameId)) {
                    helper.itemView.findViewById<ImageView>(R.id.iv_item_data_icon).run {
                        loadCircleHeroDrawable(hero.logo)
                    }
                } else if (isDota2(gameId)) {
                    helper.itemView.findViewById<ImageView>(R.id.iv_item_data_icon).run {
                        loadHeroDrawable(hero.logo)
                    }
                }

                helper.itemView.findViewById<TextView>(R.id.tv_item_data_name)
                        .text = hero.name

            }
        }
    }


}
