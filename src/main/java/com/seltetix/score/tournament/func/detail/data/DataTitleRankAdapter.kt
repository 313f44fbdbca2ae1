/*
 * Binds a ranking list that has title rows (type 1) and ranked data rows (type 2). For each row,
 * convert first sets the striped background, then fills either the title or the content views.
 * typeId selects hero, player or team labels and icon loaders. gameId turns on the position
 * subtitle and the filter icon, but only for players in LoL or Dota2. Type 1 is registered with
 * HeaderTypeHelper both when the adapter is attached to the RecyclerView and when each holder is
 * attached to the window.
 */
package com.seltetix.score.tournament.func.detail.data

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadCircleHeroDrawable
import com.seltetix.commonjisu.extensions.load
import com.seltetix.commonjisu.extensions.loadPlayerDrawable
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.team.DotaPosition
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.LolPosition
import com.seltetix.commonjisu.team.isLol
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.kind.isHero
import com.seltetix.score.tournament.kind.isPlayer
import com.seltetix.score.tournament.kind.isTeam
import com.seltetix.score.tournament.vm.TournamentDataResponse
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.toolkit.widget.VectorCompatTextView
import recycler.header.decoration.util.HeaderTypeHelper

/**
 * Both ids are nullable. A typeId that matches no kind leaves the title label as the layout sets
 * it and loads icons with the generic loader.
 */
class DataTitleRankAdapter(private val typeId: Int?, private val gameId: Int?) :
    BaseMultiItemQuickAdapter<TournamentDataListFragment.DataItem, BaseViewHolder>(null) {

    /**
     * Items must report view type 1 or 2, because these are the only layouts this adapter
     * registers.
     */
    init {
        addItemType(1, R.layout.item_tournament_data_title_rank)
        addItemType(2, R.layout.item_tournament_data_rank)
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: TournamentDataListFragment.DataItem?) {
        // The adapter position drives both the background stripe and the rank shown on content
        // rows.
        val position = helper.adapterPosition
        val itemView = helper.itemView
        itemView.setRowBackground(position)

        when {
            helper.itemViewType == 1 -> {
                itemView.setupTitleView()
            }

            // A content row whose item or data is null gets only its background and no content.
            helper.itemViewType == 2 && item != null -> {
                val data = item.data ?: return
                itemView.setupContentView(position, data)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Item type 1 is the title row
        HeaderTypeHelper.attachRecyclerView(recyclerView, this, 1)
    }

    /**
     * Each holder is passed to the helper with the same header type 1 that was registered for the
     * whole RecyclerView.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        HeaderTypeHelper.attachViewHolder(holder, this, 1)
    }

    private fun View.setupTitleView() {
        val tvRank = findViewById<TextView>(R.id.tv_item_data_title_rank)
        tvRank.text = mContext.getString(R.string.stats_data_rank_title)

        // The checks run in order team, player, hero, so the first kind that matches picks the
        // label.
        val labelStrId = when {
            isTeam(typeId) -> {
                R.string.stats_data_team_title
            }

            isPlayer(typeId) -> {
                R.string.stats_data_player_title
            }

            isHero(typeId) -> {
                R.string.stats_data_hero_title
            }

            else -> {
                null
            }
        }

        if (labelStrId != null) {
            val tvLabel = findViewById<VectorCompatTextView>(R.id.tv_item_data_title_label)
            tvLabel.text = mContext.getString(labelStrId)
        }

        // A null or other gameId fails the contains check, so the filter icon is added only for
        // LoL or Dota2 players.
        if (isPlayer(typeId) && listOf(Game.LOL.id, Game.DOTA2.id).contains(gameId)) {
            val drawableRight = ContextCompat.getDrawable(mContext, R.drawable.ic_global_filter_white)?.apply {
                // setCompoundDrawables sizes the drawable from its bounds, so the bounds must be
                // set here, to a 10dp square.
                setBounds(0, 0, 10f.dpToPxInt(), 10f.dpToPxInt())
            }
            if (drawableRight != null) {
                val tvLabel = findViewById<VectorCompatTextView>(R.id.tv_item_data_title_label)
                tvLabel.setCompoundDrawables(null, null, drawableRight, null)
            }
        }
    }

    private fun View.setupContentView(position: Int, data: TournamentDataResponse) {
        // The checks run in order hero, player, team, and the first match picks the loader for the
        // logo.
        when {
            isHero(typeId) -> {
                val ivIcon = findViewById<ImageView>(R.id.iv_item_data_icon)
                ivIcon.loadCircleHeroDrawable(data.logo)
            }

            isPlayer(typeId) -> {
                val ivIcon = findViewById<ImageView>(R.id.iv_item_data_icon)
                ivIcon.loadPlayerDrawable(data.logo)
            }

            isTeam(typeId) -> {
                val ivIcon = findViewById<ImageView>(R.id.iv_item_data_icon)
                ivIcon.loadTeamDrawable(data.logo)
            }

            else -> {
                val ivIcon = findViewById<ImageView>(R.id.iv_item_data_icon)
                ivIcon.load(data.logo)
            }
        }

        // 名称
        val tvName = findViewById<TextView>(R.id.tv_item_data_name)
        tvName.text = data.name

        // 子标题位置
        val tvSub = findViewById<TextView>(R.id.tv_item_data_sub)
        // The subtitle is visible only for LoL or Dota2 players, yet its text is always set. Any
        // game that is not LoL, null included, is resolved through DotaPosition.
        tvSub.visibility =
            if (isPlayer(typeId) && listOf(Game.LOL.id, Game.DOTA2.id).contains(gameId)) View.VISIBLE
            else View.GONE
        tvSub.text = mContext.getString(
            if (isLol(gameId)) {
                LolPosition.getResIdForPosition(data.position)
            } else {
                DotaPosition.getResIdForPosition(data.position)
            }
        )

        // 排名
        val drawableIndex = when (position) {
            1 -> {
                R.drawable.ic_rank_first
            }

            2 -> {
                R.drawable.ic_rank_second
            }

            3 -> {
                R.drawable.ic_rank_third
            }

            else -> {
                0
            }
        }

        val tvRank = findViewById<TextView>(R.id.tv_item_data_rank)
        tvRank.isVisible = drawableIndex == 0
        val ivRank = findViewById<ImageView>(R.id.iv_item_data_rank)
        ivRank.isVisible = drawableIndex != 0

        tvRank.text = position.toString()
        // For rows without a medal, a resource id of 0 clears the hidden image.
        ivRank.setImageResource(drawableIndex)
    }
}
