/*
 * Binds a flat list of SearchResultListItem rows to six layouts chosen by each item's itemType.
 * The init block installs the type delegate and then registers one layout per type. convert fills
 * text and images for titles, subtitles and match, team and player rows. More rows get no branch
 * and show their layout as inflated.
 */
package com.seltetix.score.main.biz.search

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.seltetix.commonjisu.extensions.loadCircleTeamDrawable
import com.seltetix.commonjisu.extensions.loadPlayerDrawable
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.extensions.loadTournamentDrawable
import com.seltetix.score.res.R
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter

class SearchResultListAdapter : BaseRecyclerViewAdapter<SearchResultListItem>(null) {

    init {
        multiTypeDelegate = object : MultiTypeDelegate<SearchResultListItem>() {
            // A null item throws here, because the type is read straight from itemType.
            override fun getItemType(item: SearchResultListItem?) = item!!.itemType
        }
        // Registration goes to the delegate assigned just above, so it must come after that
        // assignment.
        multiTypeDelegate.apply {
            registerItemType(TYPE_SEARCH_ITEM_TITLE, R.layout.item_search_result_title)
            registerItemType(TYPE_SEARCH_ITEM_SUBTITLE, R.layout.item_search_result_subtitle)
            registerItemType(TYPE_SEARCH_ITEM_MATCH, R.layout.item_search_result_list_match)
            registerItemType(TYPE_SEARCH_ITEM_TEAM, R.layout.item_search_result_list_team)
            registerItemType(TYPE_SEARCH_ITEM_PLAYER, R.layout.item_search_result_list_player)
            registerItemType(TYPE_SEARCH_ITEM_MORE, R.layout.item_search_result_list_more)
        }
    }

    override fun convert(helper: BaseViewHolder, data: SearchResultListItem) {
        // itemViewType is the value the delegate took from itemType, so each branch matches one
        // registered layout.
        when (helper.itemViewType) {
            TYPE_SEARCH_ITEM_TITLE -> {
                helper.setText(R.id.tv_search_result_title, data.title)
            }
            TYPE_SEARCH_ITEM_SUBTITLE -> {
                helper.setText(R.id.tv_search_result_subtitle, data.title)
            }
            TYPE_SEARCH_ITEM_MATCH -> {
                // When data is null nothing is set, so the row keeps whatever the layout or an
                // earlier bind left in it.
                data.data?.let {
                    helper.setText(R.id.tv_search_result_match_name, it.displayName)
                    helper.itemView.findViewById<ImageView>(R.id.iv_search_result_match_logo).loadTournamentDrawable(it.logo)
                }
            }
            TYPE_SEARCH_ITEM_TEAM -> {
                data.data?.let {
                    helper.setText(R.id.tv_search_result_team_name, it.displayName)
                    helper.itemView.findViewById<ImageView>(R.id.iv_search_result_team_logo).loadTeamDrawable(it.logo)
                }
            }
            TYPE_SEARCH_ITEM_PLAYER -> {
                data.data?.let {
                    helper.setText(R.id.tv_search_result_player_name, it.displayName)
                    // The team is optional. A null team passes null to both the team name and the
                    // team logo calls.
                    helper.setText(R.id.tv_search_result_player_team_name, it.team?.name)
                    helper.itemView.findViewById<ImageView>(R.id.iv_search_result_player_logo).loadPlayerDrawable(it.logo)
                    helper.itemView.findViewById<ImageView>(R.id.iv_search_result_player_team_logo).loadCircleTeamDrawable(it.team?.logo)
                }
            }
        }
    }

}
