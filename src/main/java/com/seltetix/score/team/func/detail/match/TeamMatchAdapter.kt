/*
 * Binds a team's match list, which has three row kinds: title rows (type 1), match rows (type 2)
 * and sub rows (type 3). convert routes each entity by its class and view type to one of three
 * setters. Match rows show either a score with an expand arrow or "VS" with a follow star, chosen
 * by the constructor's type. Sub rows show a score, a box name, a result and honor icons picked
 * per game from gameId. close collapses an expanded match row by removing the sub rows that follow
 * it in data.
 */
package com.seltetix.score.team.func.detail.match

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.seltetix.commonjisu.utils.NumberUtils
import com.seltetix.commonjisu.extensions.loadTeamDrawable
import com.seltetix.commonjisu.team.isCsgo
import com.seltetix.commonjisu.team.isDota2
import com.seltetix.commonjisu.team.isLol
import com.seltetix.score.team.R
import com.seltetix.score.team.text.buildScoreSpan
import com.seltetix.score.team.text.getMatchListBoxName
import com.seltetix.score.team.text.showWinLoseResult
import com.pellario.lib.rx.ext.dpToPxInt
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.utils.formatDate

class TeamMatchAdapter(
    val type: Int,
    val gameId: Int
) : BaseRecyclerViewAdapter<MultiItemEntity>(null) {

    init {
        // The delegate must be set before registering, because registerItemType is called on it;
        // the numbers 1, 2 and 3 are the same view types that convert checks.
        multiTypeDelegate = ItemTypeDelegate()
        multiTypeDelegate
            .registerItemType(1, R.layout.item_team_match_title)
            .registerItemType(2, R.layout.item_team_detail_match_content)
            .registerItemType(3, R.layout.item_team_detail_match_content_sub)
    }

    /**
     * A null item binds nothing, and so does any class/view-type pair not listed, such as a
     * TeamMatchSubItem whose view type is not 3. A TeamMatchItem is bound as a title row for view
     * type 1 and as a match row for view type 2.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val itemView = helper.itemView
        item?.let {
            when (item) {
                is TeamMatchItem -> {
                    if (helper.itemViewType == 1) {
                        setTitleView(itemView, item)
                    } else if (helper.itemViewType == 2) {
                        setMatchItemView(itemView, item)
                        // Forwards taps on the action icon to the adapter's item child click
                        // listener instead of the row click.
                        helper.addOnClickListener(R.id.iv_team_match_action)
                    }
                }
                is TeamMatchSubItem -> {
                    if (helper.itemViewType == 3) {
                        setMatchSubItemView(helper, item)
                    }
                }
            }
        }
    }

    private fun setTitleView(itemView: View, item: TeamMatchItem) {
        itemView.findViewById<TextView>(R.id.tv_title_match_date).apply {
            // matchId is multiplied by 1000 and formatted as month-day, so its value is used as
            // epoch seconds.
            text = formatDate(item.matchId * 1000, "MM-dd")
        }
        itemView.findViewById<TextView>(R.id.tv_title_match_name).apply {
            text = item.matchName
        }
    }

    /**
     * Type 1 gives the score-and-arrow layout for match rows; any other value gives the
     * "VS"-and-star layout.
     */
    private fun isRecentMatch() = type == 1

    /**
     * 设置比赛内容一级菜单
     */
    private fun setMatchItemView(itemView: View, item: TeamMatchItem?) {
        // If item or matchDetail is null, nothing is set, so a recycled row keeps the content it
        // was last bound with.
        item?.let {
            it.matchDetail?.let { matchDetail ->
                val drawableRes = when {
                    // In recent mode the arrow follows isExpanded; otherwise
                    // NumberUtils.isTrue(follow) picks the lit star over the gray one.
                    isRecentMatch() ->
                        if (item.isExpanded) R.drawable.ic_global_solid_arrow_up
                        else R.drawable.ic_global_solid_arrow_down
                    NumberUtils.isTrue(matchDetail.follow) ->
                        R.drawable.ic_global_follow_star_light
                    else -> R.drawable.ic_global_follow_star_gray
                }

                // 调整图片大小
                val bound = if (isRecentMatch()) {
                    // The recent-mode arrow is bounded to 8dp square and the star to 12dp square.
                    Rect(0, 0, 8f.dpToPxInt(), 8f.dpToPxInt())
                } else {
                    Rect(0, 0, 12f.dpToPxInt(), 12f.dpToPxInt())
                }
                val drawable = mContext.resources.getDrawable(drawableRes)
                drawable.bounds = bound

                // 关注
                itemView.findViewById<ImageView>(R.id.iv_team_match_action).setImageDrawable(drawable)

                // 中间
                itemView.findViewById<TextView>(R.id.tv_team_match_center).apply {
                    // A missing score counts as 0, so a match with no scores yet shows 0 against
                    // 0.
                    text = if (isRecentMatch()) {
                        buildScoreSpan(mContext,
                            matchDetail.homeTeam.score ?: 0,
                            matchDetail.awayTeam.score ?: 0)
                    } else {
                        "VS"
                    }
                }

                // 比赛时间
                itemView.findViewById<TextView>(R.id.tv_team_match_time).apply {
                    // matchTime is also taken as seconds and converted to milliseconds before
                    // formatting as hour:minute.
                    text = formatDate(matchDetail.matchTime * 1000, "HH:mm")
                }

                // 主队
                itemView.findViewById<TextView>(R.id.tv_team_match_home_team_name).apply {
                    text = matchDetail.homeTeam.name
                }
                itemView.findViewById<ImageView>(R.id.iv_team_match_home_team_logo).apply {
                    loadTeamDrawable(matchDetail.homeTeam.logo)
                }
                // 客队
                itemView.findViewById<TextView>(R.id.tv_team_match_away_team_name).apply {
                    text = matchDetail.awayTeam.name
                }
                itemView.findViewById<ImageView>(R.id.iv_team_match_away_team_logo).apply {
                    loadTeamDrawable(matchDetail.awayTeam.logo)
                }
            }
        }
    }

    /**
     * 设置二级菜单
     */
    private fun setMatchSubItemView(holder: BaseViewHolder, item: TeamMatchSubItem) {
        item?.let {
            // A null data leaves the row untouched. setGone shows view_team_match_lol_need only
            // for LoL games and hides it (GONE) for all others.
            it.data?.let { matchInfo ->
                holder.setText(R.id.tv_team_match_sub_score, "${matchInfo.homeScore} - ${matchInfo.awayScore}")
                    .setText(R.id.tv_team_match_sub_box,
                        getMatchListBoxName(mContext, matchInfo.boxNum))
                    .setGone(R.id.view_team_match_lol_need, isLol(gameId))

                val itemView = holder.itemView
                showWinLoseResult(itemView.findViewById(R.id.tv_team_match_sub_result),
                    matchInfo.matchResult)
                setMatchSubItemHonor(holder.itemView, matchInfo.stats)
            }
        }
    }

    /**
     * Builds three arrays with the same game checks in the same order: dark icons, light icons and
     * target views. Index i of each lines up with stats[i]. LoL fills six views (honor_1 to
     * honor_6), while Dota2 and CSGO fill the middle four (honor_2 to honor_5). Any other game
     * gets empty arrays, so no icon is changed. Example: Dota2 with stats [1.0, 0.0] lights first
     * blood on honor_2, darkens honor_3, and darkens honor_4 and honor_5 because stats has no
     * entries for them.
     */
    private fun setMatchSubItemHonor(itemView: View, stats: DoubleArray) {
        val darks = when {
            isLol(gameId) -> {
                arrayOf(
                    R.drawable.ic_team_match_first_blood_dark,
                    R.drawable.ic_team_match_first_tower_dark,
                    R.drawable.ic_team_match_five_kill_dark,
                    R.drawable.ic_team_match_ten_kill_dark,
                    R.drawable.ic_team_match_small_dragon_dark,
                    R.drawable.ic_team_match_big_dragon_dark
                )
            }
            isDota2(gameId) -> {
                arrayOf(
                    R.drawable.ic_team_match_first_blood_dark,
                    R.drawable.ic_team_match_first_tower_dark,
                    R.drawable.ic_team_match_five_kill_dark,
                    R.drawable.ic_team_match_ten_kill_dark
                )
            }
            isCsgo(gameId) -> {
                arrayOf(
                    R.drawable.ic_team_match_r1_win_dark,
                    R.drawable.ic_team_match_r16_win_dark,
                    R.drawable.ic_team_match_five_win_dark,
                    R.drawable.ic_team_match_ten_win_dark
                )
            }
            else -> {
                emptyArray<Int>()
            }
        }

        val lights = when {
            isLol(gameId) -> {
                arrayOf(
                    R.drawable.ic_team_match_first_blood_light,
                    R.drawable.ic_team_match_first_tower_light,
                    R.drawable.ic_team_match_five_kill_light,
                    R.drawable.ic_team_match_ten_kill_light,
                    R.drawable.ic_team_match_small_dragon_light,
                    R.drawable.ic_team_match_big_dragon_light
                )

            }
            isDota2(gameId) -> {
                arrayOf(
                    R.drawable.ic_team_match_first_blood_light,
                    R.drawable.ic_team_match_first_tower_light,
                    R.drawable.ic_team_match_five_kill_light,
                    R.drawable.ic_team_match_ten_kill_light
                )
            }
            isCsgo(gameId) -> {
                arrayOf(
                    R.drawable.ic_team_match_r1_win_light,
                    R.drawable.ic_team_match_r16_win_light,
                    R.drawable.ic_team_match_five_win_light,
                    R.drawable.ic_team_match_ten_win_light
                )
            }
            else -> {
                emptyArray<Int>()
            }
        }

        val honorViews = when {
            isLol(gameId) -> {
                arrayOf(
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_1),
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_2),
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_3),
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_4),
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_5),
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_6)
                )
            }
            // The infix or evaluates both checks, but the result is the same as ||.
            isDota2(gameId) or isCsgo(gameId) -> {
                arrayOf(
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_2),
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_3),
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_4),
                    itemView.findViewById<ImageView>(R.id.iv_team_match_sub_honor_5)
                )
            }
            else -> {
                emptyArray<ImageView>()
            }
        }
        // The loop runs over honorViews, and every branch builds darks and lights of that same
        // length, so lights[i] and darks[i] stay in range.
        for (i in honorViews.indices) {
            honorViews[i].setImageResource(if (isLight(stats, i)) lights[i] else darks[i])
        }
    }

    private fun isLight(stats: DoubleArray, index: Int): Boolean {
        // An index past the end of stats counts as dark. Values are truncated before comparing, so
        // 1.7 lights the icon while 0.9 and 2.0 do not.
        return index < stats.size && stats[index].toInt() == 1
    }

    /**
     * 关闭二级菜单
     */
    fun close(position: Int) {
        // Does nothing unless the row at position is a TeamMatchItem that is currently expanded.
        val item = getItem(position) as? TeamMatchItem
        if (item != null && item.isExpanded) {
            // The sub items are expected to sit directly after the parent, at position+1 through
            // position+size.
            val size = item.subItems.size
            val start = position + size
            // Removes from the highest index down, so earlier indices do not shift mid-loop. For
            // example, position 3 with 2 sub items removes index 5, then index 4.
            for (index in start downTo position + 1) {
                data.removeAt(index)
            }
            item.isExpanded = false
            // Rebinding the parent redraws its arrow as collapsed in recent mode; the range notice
            // then removes the sub rows from the view.
            notifyItemChanged(position)
            notifyItemRangeRemoved(position + 1, size)
        }
    }

    private class ItemTypeDelegate : MultiTypeDelegate<MultiItemEntity>() {
        override fun getItemType(t: MultiItemEntity?): Int {
            // Throws on a null entity; otherwise it returns the entity's own itemType, which must
            // be 1, 2 or 3 to match a registered layout.
            return t!!.itemType
        }
    }
}
