/*
 * Binds the statistics part of a hero stats list: type-1 rows show sortable column headers and
 * type-2 rows fill ten columns from a hero's stats array. Every row first gets the alternating
 * background. sort only records which header view id is active and in which direction; title rows
 * read that state when they are bound to choose each header's icon, so a change shows only after
 * the title row is bound again. Formatting of each stats index is left to formatByType.
 */
package com.seltetix.score.team.func.detail.data

import android.view.ViewGroup
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.view.StatsTitleLayout
import com.seltetix.score.team.R
import com.pellario.lib.datetime.FormatType
import com.pellario.lib.datetime.formatByType
import com.pellario.lib.datetime.getStat
import com.pellario.lib.datetime.toPercent

internal class TeamStatsDataAdapter(val gameId: Int) :
        BaseMultiItemQuickAdapter<TeamStatsItem, BaseViewHolder>(null) {

    init {
        // 1: 标题栏, 2: 英雄数据
        addItemType(1, R.layout.item_team_data_lol_dota_hero_list_title)
        addItemType(
                2,
                R.layout.item_team_data_lol_dota_hero_list_content
        )
    }

    /**
     * A null item, a content row with no hero, or a row of any other type gets only the background
     * and no data.
     */
    override fun convert(helper: BaseViewHolder, item: TeamStatsItem?) {
        setAlternateBackground(helper.itemView, helper.adapterPosition)
        item?.run {
            when {
                isTitle() -> {
                    setupTitle(helper)
                }
                isContent() -> {
                    item.hero?.let { hero ->
                        setupViewData(helper.itemView, hero.stats)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The header view id chosen by sort, or -1 until sort is called.
     */
    private var mSortedViewId: Int = -1
    private var mReverse: Boolean = false

    fun getSortViewId(): Int {
        return mSortedViewId
    }

    fun isReverse(): Boolean {
        return mReverse
    }

    /**
     * Stores the state only; it neither reorders the data nor refreshes the list, so the caller
     * has to do both.
     */
    fun sort(viewId: Int, reverse: Boolean) {
        this.mSortedViewId = viewId
        this.mReverse = reverse
    }

    /**
     * 设置标题栏内容
     */
    private fun setupTitle(helper: BaseViewHolder) {
        // Each direct child of the header row is registered by its id for child clicks, so the
        // host's listener learns which header was tapped. For example, after sort(id, true) the
        // child with that id shows the descending icon and every other child shows the neutral
        // one. Only StatsTitleLayout children display an icon, but every child is still registered
        // for clicks.
        val viewGroup = helper.itemView as? ViewGroup
        if (viewGroup != null) {
            for (i in 0 until viewGroup.childCount) {
                val childAt = viewGroup.getChildAt(i)
                helper.addOnClickListener(childAt.id)

                val sortIconId: Int = when {
                    getSortViewId() == childAt.id -> {
                        if (isReverse()) R.drawable.ic_order_desc else R.drawable.ic_order_asc
                    }
                    else -> {
                        R.drawable.ic_order_not
                    }
                }

                if (childAt is StatsTitleLayout) {
                    childAt.setStatsSortIcon(sortIconId)
                }
            }
        }
    }


    /**
     * 设置条目内容
     */
    private fun setupViewData(itemView: View, stats: DoubleArray) {

        // Stats indices 0 to 9 map to fixed columns: 0 is an integer, 1 to 5 are percentages, 6 is
        // a time, and 7 to 9 are decimals. Index 1 drives both the win text and the bar, whose
        // progress is the toPercent result cut down to an Int.
        val tvPickCount: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_pick_count)
        tvPickCount.text = formatByType(mContext, stats, 0, FormatType.INT)

        val tvWin: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_win)
        tvWin.text = formatByType(mContext, stats, 1, FormatType.PERCENT_FLOAT)
        val pbWin: ProgressBar = itemView.findViewById(R.id.pb_lol_dota_hero_win)
        pbWin.progress = toPercent(getStat(stats, 1)).toInt()

        val tvFirstBlood: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_first_blood)
        tvFirstBlood.text = formatByType(mContext, stats, 2, FormatType.PERCENT_FLOAT)
        val tvFirstTower: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_first_tower)
        tvFirstTower.text = formatByType(mContext, stats, 3, FormatType.PERCENT_FLOAT)

        val tvPentaKill: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_penta_kill)
        tvPentaKill.text = formatByType(mContext, stats, 4, FormatType.PERCENT_FLOAT)
        val tvTenKill: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_ten_kill)
        tvTenKill.text = formatByType(mContext, stats, 5, FormatType.PERCENT_FLOAT)

        val tvGameDuration: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_game_duration)
        tvGameDuration.text = formatByType(mContext, stats, 6, FormatType.TIME)

        val tvGameKill: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_game_kill)
        tvGameKill.text = formatByType(mContext, stats, 7, FormatType.FLOAT)
        val tvGameAssist: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_game_assist)
        tvGameAssist.text = formatByType(mContext, stats, 8, FormatType.FLOAT)
        val tvGameDie: TextView = itemView.findViewById(R.id.tv_lol_dota_hero_game_die)
        tvGameDie.text = formatByType(mContext, stats, 9, FormatType.FLOAT)
    }

}
