/*
 * Shows a tournament statistics table in a RecyclerView: one title row (item type 1) followed by
 * content rows (item type 2), each bound from a DataItem. The constructor's typeId (team, player
 * or hero) and gameId pick one title layout and one content layout. convert() then routes each
 * content row's stats DoubleArray to a setup method that reads fixed positions in that array for
 * that kind and game. setSort stores the sorted column's view id and direction, and
 * setTitleSortIcon reads them only when the title row is bound, so new icons appear only after
 * that row is rebound. Type 1 is also handed to HeaderTypeHelper when the adapter and each holder
 * attach.
 */
package com.seltetix.score.tournament.func.detail.data

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.team.isCsgo
import com.seltetix.commonjisu.team.isDota2
import com.seltetix.commonjisu.team.isKog
import com.seltetix.commonjisu.team.isLol
import com.seltetix.commonjisu.view.StatsTitleLayout
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.func.detail.data.TournamentDataListFragment.DataItem
import com.seltetix.score.tournament.kind.isHero
import com.seltetix.score.tournament.kind.isPlayer
import com.seltetix.score.tournament.kind.isTeam
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.datetime.FormatType
import com.pellario.lib.datetime.formatByType
import com.pellario.lib.util.datetime.percent
import com.pellario.lib.util.datetime.toProgress
import recycler.header.decoration.util.HeaderTypeHelper

/**
 * typeId and gameId are fixed for the adapter's lifetime, so every row uses the same layouts,
 * setup branch and column visibility.
 */
class DataListAdapter(
    private val typeId: Int?,
    private val gameId: Int?
) : BaseRecyclerViewAdapter<DataItem>(null) {

    /**
     * View id of the title child whose column is currently sorted; -1 until setSort is called.
     */
    private var mSortedViewId = -1
    /**
     * Sort direction for the sorted column: true shows ic_order_desc, false shows ic_order_asc.
     */
    private var mReverse = false

    init {
        // The row type comes straight from each DataItem's viewType, so the list supplier must set
        // it to 1 for the title and 2 for content to match the layouts registered below.
        multiTypeDelegate = object : MultiTypeDelegate<DataItem>() {
            // The non-null assertion means a null entry in the data list throws here when its type
            // is requested.
            override fun getItemType(item: DataItem?): Int = item!!.viewType
        }
        // Both ids are vals assigned once in every branch below; -1 marks a typeId/gameId
        // combination with no layout.
        val titleLayoutId: Int
        val contentLayoutId: Int
        // The checks here must stay in step with convert(): a combination that gets layouts here
        // but no setup call there shows content rows that are never filled.
        if (isTeam(typeId)) {
            if (isLol(gameId)) {
                titleLayoutId = R.layout.item_tournament_data_lol_team_list_title
                contentLayoutId = R.layout.item_tournament_data_lol_team_list_content
            } else if (isDota2(gameId)) {
                titleLayoutId = R.layout.item_tournament_data_dota_team_list_title
                contentLayoutId = R.layout.item_tournament_data_dota_team_list_content
            } else if (isCsgo(gameId)) {
                titleLayoutId = R.layout.item_tournament_data_csgo_team_list_title
                contentLayoutId = R.layout.item_tournament_data_csgo_team_list_content
            } else if (isKog(gameId)) {
                titleLayoutId = R.layout.item_tournament_data_kog_team_list_title
                contentLayoutId = R.layout.item_tournament_data_kog_team_list_content
            } else {
                // Team data for a game other than LOL, DOTA2, CSGO or KOG gets no layouts.
                titleLayoutId = -1
                contentLayoutId = -1
            }
        } else if (isPlayer(typeId)) {
            // LOL, DOTA2 and KOG players share one pair of layouts, and setupPlayerView hides or
            // shows columns per game; contains() on a null gameId is false.
            if (arrayOf(Game.LOL.id, Game.DOTA2.id, Game.KOG.id).contains(gameId)) {
                titleLayoutId = R.layout.item_tournament_data_lol_dota_player_list_title
                contentLayoutId = R.layout.item_tournament_data_lol_dota_player_list_content
            } else if (isCsgo(gameId)) {
                titleLayoutId = R.layout.item_tournament_data_csgo_player_list_title
                contentLayoutId = R.layout.item_tournament_data_csgo_player_list_content
            } else {
                titleLayoutId = -1
                contentLayoutId = -1
            }
        } else if (isHero(typeId) && arrayOf(Game.LOL.id, Game.DOTA2.id, Game.KOG.id).contains(gameId)) {
            titleLayoutId = R.layout.item_tournament_data_lol_dota_hero_list_title
            contentLayoutId = R.layout.item_tournament_data_lol_dota_hero_list_content
        } else {
            titleLayoutId = -1
            contentLayoutId = -1
        }
        // item type 1 is the title row, 2 a content row
        if (titleLayoutId != -1 && contentLayoutId != -1) {
            multiTypeDelegate.registerItemType(1, titleLayoutId)
            multiTypeDelegate.registerItemType(2, contentLayoutId)
        }
    }

    /**
     * Fills a LOL team row from 18 stats positions: 0 games, 1–3 average kills/deaths/assists, 4
     * KDA, 5 win rate, 6–11 rate fields, 12 average duration, 13–17 tower and dragon averages and
     * control rates.
     */
    private fun setupLoLTeamView(itemView: View, stats: DoubleArray) {
        itemView.findViewById<TextView>(R.id.tv_lol_team_game_count)
            .text = formatByType(mContext, stats, 0, FormatType.INT) // 总场数
        itemView.findViewById<TextView>(R.id.tv_lol_team_k_d_a)
            .text = mContext.getString(
            R.string.stats_data_format_three,
            formatByType(mContext, stats, 1, FormatType.FLOAT), // 平均击杀
            formatByType(mContext, stats, 2, FormatType.FLOAT), // 平均死亡
            formatByType(mContext, stats, 3, FormatType.FLOAT) // 平均助攻
        )
        itemView.findViewById<TextView>(R.id.tv_lol_team_kda).text =
            formatByType(mContext, stats, 4, FormatType.FLOAT) // KDA
        itemView.findViewById<TextView>(R.id.tv_lol_team_win_rate)
            .text = formatByType(mContext, stats, 5, FormatType.PERCENT_FLOAT) // 胜率
        // The win-rate bar reads the same position 5 as the win-rate text, so both change together
        // if the server layout shifts.
        itemView.findViewById<ProgressBar>(R.id.pb_lol_team_win_rate)
            .progress = stats.percent(5).toProgress().toInt()
        itemView.findViewById<TextView>(R.id.tv_lol_team_first_blood)
            .text = formatByType(mContext, stats, 6, FormatType.PERCENT_FLOAT) // 一血控制率
        itemView.findViewById<TextView>(R.id.tv_lol_team_first_tower)
            .text = formatByType(mContext, stats, 7, FormatType.PERCENT_FLOAT) // 一塔控制率
        itemView.findViewById<TextView>(R.id.tv_lol_team_penta_kill)
            .text = formatByType(mContext, stats, 8, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_lol_team_ten_kill)
            .text = formatByType(mContext, stats, 9, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_lol_team_first_small_dragon)
            .text = formatByType(mContext, stats, 10, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_lol_team_first_big_dragon)
            .text = formatByType(mContext, stats, 11, FormatType.PERCENT_FLOAT)
        // Position 12 is the only one formatted as TIME in this row; the rest are counts, averages
        // or percentages.
        itemView.findViewById<TextView>(R.id.tv_lol_team_game_duration_avg)
            .text = formatByType(mContext, stats, 12, FormatType.TIME) // 平均时长
        itemView.findViewById<TextView>(R.id.tv_lol_team_tower_avg)
            .text = formatByType(mContext, stats, 13, FormatType.FLOAT) // 平均推塔
        itemView.findViewById<TextView>(R.id.tv_lol_team_small_dragon_avg)
            .text = formatByType(mContext, stats, 14, FormatType.FLOAT)
        itemView.findViewById<TextView>(R.id.tv_lol_team_small_dragon_control)
            .text = formatByType(mContext, stats, 15, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_lol_team_big_dragon_avg)
            .text = formatByType(mContext, stats, 16, FormatType.FLOAT) // 平均大龙
        itemView.findViewById<TextView>(R.id.tv_lol_team_big_dragon_control)
            .text = formatByType(mContext, stats, 17, FormatType.PERCENT_FLOAT) // 大龙控制率
    }

    /**
     * Binds the shared LOL/DOTA2/KOG player layout; KOG stats use a shorter array order than LOL
     * and DOTA2, so the two branches read different positions for the same views.
     */
    private fun setupPlayerView(itemView: View, stats: DoubleArray) {
        itemView.findViewById<TextView>(R.id.tv_lol_dota_player_pick_count)
            .text = formatByType(mContext, stats, 0, FormatType.INT)// 总场数
        // KOG example: the K/D/A text reads positions 3, 4 and 5, KDA reads 1, and participation
        // reads 2; positions 3 and 5 are read again for per-game kills and assists.
        if (isKog(gameId)) {
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_k_d_a).text = mContext.getString(
                R.string.stats_data_format_three,
                formatByType(mContext, stats, 3, FormatType.FLOAT), // 平均击杀
                formatByType(mContext, stats, 4, FormatType.FLOAT), // 平均死亡
                formatByType(mContext, stats, 5, FormatType.FLOAT) // 平均助攻
            )
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_kda).text =
                formatByType(mContext, stats, 1, FormatType.FLOAT) // KDA
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_join_war)
                .text = formatByType(mContext, stats, 2, FormatType.PERCENT_FLOAT) // 参团率
            itemView.findViewById<ProgressBar>(R.id.pb_lol_dota_player_join_war)
                .progress = stats.percent(2).toProgress().toInt()
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_game_kill).text =
                formatByType(mContext, stats, 3, FormatType.FLOAT) // 场均击杀
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_game_assist).text =
                formatByType(mContext, stats, 5, FormatType.FLOAT) // 场均助攻
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_game_die).text =
                formatByType(mContext, stats, 4, FormatType.FLOAT) // 场均死亡
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_eco)
                .text = formatByType(mContext, stats, 6, FormatType.FLOAT) // 经济
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_damage)
                .text = formatByType(mContext, stats, 7, FormatType.FLOAT) // 伤害
            // Position 8 is shown under a title that setTitleContent sets to damage-taken for KOG.
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_been_damage_or_exp)
                .text = formatByType(mContext, stats, 8, FormatType.FLOAT)
        } else {
            // LOL/DOTA2 order: 1–3 K/D/A, 4 KDA, 5 participation (also the bar), 6–8 per-game
            // kill/assist/death, 9 economy, 10 damage, 11 damage-taken or experience, 12–14 the
            // farm, lhm and dnm columns.
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_k_d_a).text = mContext.getString(
                R.string.stats_data_format_three,
                formatByType(mContext, stats, 1, FormatType.FLOAT), // 平均击杀
                formatByType(mContext, stats, 2, FormatType.FLOAT), // 平均死亡
                formatByType(mContext, stats, 3, FormatType.FLOAT) // 平均助攻
            )
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_kda).text =
                formatByType(mContext, stats, 4, FormatType.FLOAT) // KDA
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_join_war)
                .text = formatByType(mContext, stats, 5, FormatType.PERCENT_FLOAT) // 参团率
            itemView.findViewById<ProgressBar>(R.id.pb_lol_dota_player_join_war)
                .progress = stats.percent(5).toProgress().toInt()
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_game_kill).text =
                formatByType(mContext, stats, 6, FormatType.FLOAT) // 场均击杀
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_game_assist).text =
                formatByType(mContext, stats, 7, FormatType.FLOAT) // 场均助攻
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_game_die).text =
                formatByType(mContext, stats, 8, FormatType.FLOAT) // 场均死亡
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_eco)
                .text = formatByType(mContext, stats, 9, FormatType.FLOAT) // 经济
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_damage)
                .text = formatByType(mContext, stats, 10, FormatType.FLOAT) // 伤害
            // Position 11 is shown under the damage-taken title for LOL and the experience title
            // for DOTA2, as chosen in setTitleContent.
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_been_damage_or_exp)
                .text = formatByType(mContext, stats, 11, FormatType.FLOAT)
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_farm)
                .text = formatByType(mContext, stats, 12, FormatType.FLOAT) // 补兵
            // Positions 13 and 14 are written for LOL as well, but the visibility lines below hide
            // those views unless the game is DOTA2.
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_lhm)
                .text = formatByType(mContext, stats, 13, FormatType.FLOAT)
            itemView.findViewById<TextView>(R.id.tv_lol_dota_player_dnm)
                .text = formatByType(mContext, stats, 14, FormatType.FLOAT)
        }
        // Visibility is set on every bind from the fixed gameId and mirrors the title row's farm,
        // lhm and dnm columns set in setTitleContent, so content cells stay aligned with their
        // headings.
        itemView.findViewById<TextView>(R.id.tv_lol_dota_player_farm)
            .visibility = if (isKog(gameId)) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.tv_lol_dota_player_lhm)
            .visibility = if (isDota2(gameId)) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tv_lol_dota_player_dnm)
            .visibility = if (isDota2(gameId)) View.VISIBLE else View.GONE
    }

    /**
     * DOTA2 team order: 0 games, 1–3 K/D/A, 4 KDA, 5 win rate (text and bar), 6–9 rate fields, 10
     * average duration as TIME, 11 tower average, 12 road average.
     */
    private fun setupDotaTeamView(itemView: View, stats: DoubleArray) {
        itemView.findViewById<TextView>(R.id.tv_dota_team_game_count)
            .text = formatByType(mContext, stats, 0, FormatType.INT) // 总场数
        itemView.findViewById<TextView>(R.id.tv_dota_team_k_d_a)
            .text = mContext.getString(
            R.string.stats_data_format_three,
            formatByType(mContext, stats, 1, FormatType.FLOAT), // 平均击杀
            formatByType(mContext, stats, 2, FormatType.FLOAT), // 平均死亡
            formatByType(mContext, stats, 3, FormatType.FLOAT) // 平均助攻
        )
        itemView.findViewById<TextView>(R.id.tv_dota_team_kda).text =
            formatByType(mContext, stats, 4, FormatType.FLOAT) // KDA
        itemView.findViewById<TextView>(R.id.tv_lol_team_win_rate)
            .text = formatByType(mContext, stats, 5, FormatType.PERCENT_FLOAT) // 胜率
        itemView.findViewById<ProgressBar>(R.id.pb_lol_team_win_rate)
            .progress = stats.percent(5).toProgress().toInt()
        itemView.findViewById<TextView>(R.id.tv_dota_team_first_blood)
            .text = formatByType(mContext, stats, 6, FormatType.PERCENT_FLOAT) // 一血控制率
        itemView.findViewById<TextView>(R.id.tv_dota_team_first_tower)
            .text = formatByType(mContext, stats, 7, FormatType.PERCENT_FLOAT) // 一塔控制率
        itemView.findViewById<TextView>(R.id.tv_dota_team_penta_kill)
            .text = formatByType(mContext, stats, 8, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_dota_team_ten_kill)
            .text = formatByType(mContext, stats, 9, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_dota_team_game_duration)
            .text = formatByType(mContext, stats, 10, FormatType.TIME) // 平均时长
        itemView.findViewById<TextView>(R.id.tv_dota_team_tower_avg)
            .text = formatByType(mContext, stats, 11, FormatType.FLOAT) // 平均推塔
        itemView.findViewById<TextView>(R.id.tv_dota_team_road_avg)
            .text = formatByType(mContext, stats, 12, FormatType.FLOAT)
    }

    /**
     * CSGO team order: 0 maps, 1–2 kills and deaths, 3 KD, 4 win rate (text and bar), 5–8 side and
     * round win rates, 9 average rounds, 10–12 further rates.
     */
    private fun setupCsgoTeamView(itemView: View, stats: DoubleArray) {
        itemView.findViewById<TextView>(R.id.tv_csgo_team_map_count)
            .text = formatByType(mContext, stats, 0, FormatType.INT)// 总场数
        // Unlike the other games, CSGO kills and deaths are formatted as INT and joined with the
        // two-value format string rather than the three-value one.
        itemView.findViewById<TextView>(R.id.tv_csgo_team_k_d).text = mContext.getString(
            R.string.stats_data_format_two,
            formatByType(mContext, stats, 1, FormatType.INT), // 平均击杀
            formatByType(mContext, stats, 2, FormatType.INT) // 平均死亡
        )
        itemView.findViewById<TextView>(R.id.tv_csgo_team_kd)
            .text = formatByType(mContext, stats, 3, FormatType.DOUBLE) // KD
        itemView.findViewById<TextView>(R.id.tv_csgo_team_win_rate)
            .text = formatByType(mContext, stats, 4, FormatType.PERCENT_FLOAT) // 胜率
        itemView.findViewById<ProgressBar>(R.id.pb_csgo_team_win_rate)
            .progress = stats.percent(4).toProgress().toInt()
        itemView.findViewById<TextView>(R.id.tv_csgo_team_t_win)
            .text = formatByType(mContext, stats, 5, FormatType.PERCENT_FLOAT) // T方胜率
        itemView.findViewById<TextView>(R.id.tv_csgo_team_ct_win)
            .text = formatByType(mContext, stats, 6, FormatType.PERCENT_FLOAT) // CT方胜率
        itemView.findViewById<TextView>(R.id.tv_csgo_team_r1_win)
            .text = formatByType(mContext, stats, 7, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_csgo_team_r16_win)
            .text = formatByType(mContext, stats, 8, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_csgo_team_bout_avg)
            .text = formatByType(mContext, stats, 9, FormatType.FLOAT) // 平均回合
        itemView.findViewById<TextView>(R.id.tv_csgo_team_bout_26_5)
            .text = formatByType(mContext, stats, 10, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_csgo_team_five_win)
            .text = formatByType(mContext, stats, 11, FormatType.PERCENT_FLOAT)
        itemView.findViewById<TextView>(R.id.tv_csgo_team_ten_win)
            .text = formatByType(mContext, stats, 12, FormatType.PERCENT_FLOAT)
    }

    /**
     * CSGO player order: 0 maps, 1–2 kills and deaths as INT, 3 KD, 4 headshot rate (text and
     * bar), 5 rating, 6–8 per-game kills/assists/deaths as DOUBLE, 9 ADF, 10 KAST as a percentage.
     */
    private fun setupCsgoPlayerView(itemView: View, stats: DoubleArray) {
        itemView.findViewById<TextView>(R.id.tv_csgo_player_map_count)
            .text = formatByType(mContext, stats, 0, FormatType.INT)// 总场数
        itemView.findViewById<TextView>(R.id.tv_csgo_player_k_d).text = mContext.getString(
            R.string.stats_data_format_two,
            formatByType(mContext, stats, 1, FormatType.INT), // 平均击杀
            formatByType(mContext, stats, 2, FormatType.INT) // 平均死亡
        )
        itemView.findViewById<TextView>(R.id.tv_csgo_player_kd)
            .text = formatByType(mContext, stats, 3, FormatType.DOUBLE) // KD
        itemView.findViewById<TextView>(R.id.tv_csgo_player_header_rate)
            .text = formatByType(mContext, stats, 4, FormatType.PERCENT_FLOAT) // 爆头率
        itemView.findViewById<ProgressBar>(R.id.pb_csgo_player_header_rate)
            .progress = stats.percent(4).toProgress().toInt()
        itemView.findViewById<TextView>(R.id.tv_csgo_player_rating)
            .text = formatByType(mContext, stats, 5, FormatType.DOUBLE) // Rating
        itemView.findViewById<TextView>(R.id.tv_csgo_player_game_kill_avg)
            .text = formatByType(mContext, stats, 6, FormatType.DOUBLE) // 场均击杀
        itemView.findViewById<TextView>(R.id.tv_csgo_player_game_assist_avg)
            .text = formatByType(mContext, stats, 7, FormatType.DOUBLE) // 场均助攻
        itemView.findViewById<TextView>(R.id.tv_csgo_player_game_die_avg)
            .text = formatByType(mContext, stats, 8, FormatType.DOUBLE) // 场均死亡
        itemView.findViewById<TextView>(R.id.tv_csgo_player_adf)
            .text = formatByType(mContext, stats, 9, FormatType.FLOAT) // ADF
        itemView.findViewById<TextView>(R.id.tv_csgo_player_kast)
            .text = formatByType(mContext, stats, 10, FormatType.PERCENT_FLOAT) // KAST
    }

    /**
     * KOG team order differs from LOL: 0 games, 1 KDA, 2 win rate (text and bar), 3 average
     * duration, 4–8 tower and dragon fields, and the K/D/A text reads positions 9, 10 and 11 near
     * the end of the array.
     */
    private fun setupKogTeamView(itemView: View, stats: DoubleArray) {
        itemView.findViewById<TextView>(R.id.tv_kog_team_game_count)
            .text = formatByType(mContext, stats, 0, FormatType.INT) // 参赛场数
        itemView.findViewById<TextView>(R.id.tv_kog_team_k_d_a)
            .text = mContext.getString(
            R.string.stats_data_format_three,
            formatByType(mContext, stats, 9, FormatType.FLOAT), // 场均击杀
            formatByType(mContext, stats, 10, FormatType.FLOAT), // 场均死亡
            formatByType(mContext, stats, 11, FormatType.FLOAT) // 场均助攻
        )
        itemView.findViewById<TextView>(R.id.tv_kog_team_kda)
            .text = formatByType(mContext, stats, 1, FormatType.FLOAT) // KDA
        itemView.findViewById<TextView>(R.id.tv_kog_team_win_rate)
            .text = formatByType(mContext, stats, 2, FormatType.PERCENT_FLOAT) // 胜率
        itemView.findViewById<ProgressBar>(R.id.pb_kog_team_win_rate)
            .progress = stats.percent(2).toProgress().toInt()
        itemView.findViewById<TextView>(R.id.tv_kog_team_game_duration_avg)
            .text = formatByType(mContext, stats, 3, FormatType.TIME) // 平均游戏时间
        itemView.findViewById<TextView>(R.id.tv_kog_team_tower_avg)
            .text = formatByType(mContext, stats, 4, FormatType.FLOAT) // 平均推塔数
        itemView.findViewById<TextView>(R.id.tv_kog_team_small_dragon_avg)
            .text = formatByType(mContext, stats, 5, FormatType.FLOAT) // 平均小龙(蓝车)
        itemView.findViewById<TextView>(R.id.tv_kog_team_small_dragon_control)
            .text = formatByType(mContext, stats, 6, FormatType.PERCENT_FLOAT) // 小龙（蓝车）控制率
        itemView.findViewById<TextView>(R.id.tv_kog_team_big_dragon_avg)
            .text = formatByType(mContext, stats, 7, FormatType.FLOAT) // 平均大龙
        itemView.findViewById<TextView>(R.id.tv_kog_team_big_dragon_control)
            .text = formatByType(mContext, stats, 8, FormatType.PERCENT_FLOAT) // 大龙控制率
    }

    /**
     * Binds the shared hero layout; position 0 is the appearance count in both branches, while
     * every other field sits at a different position for KOG.
     */
    private fun setupHeroView(itemView: View, stats: DoubleArray) {
        itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_pick_count)
            .text = formatByType(mContext, stats, 0, FormatType.INT)// 出场次数
        // One visibility value is chosen in the branch and applied to the four rate columns
        // afterwards, so KOG hides them and the other games show them.
        val visibility: Int
        if (isKog(gameId)) {
            visibility = View.GONE
            // KOG example: K/D/A reads 6, 7, 8; KDA 5; win rate 2 (text and bar); pick rate 1; ban
            // count 3; ban rate 4.
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_k_d_a).text = mContext.getString(
                R.string.stats_data_format_three,
                formatByType(mContext, stats, 6, FormatType.FLOAT), // 平均击杀
                formatByType(mContext, stats, 7, FormatType.FLOAT), // 平均死亡
                formatByType(mContext, stats, 8, FormatType.FLOAT) // 平均助攻
            )
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_kda).text =
                formatByType(mContext, stats, 5, FormatType.FLOAT) // KDA
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_win)
                .text = formatByType(mContext, stats, 2, FormatType.PERCENT_FLOAT) // 胜率
            itemView.findViewById<ProgressBar>(R.id.pb_lol_dota_hero_win)
                .progress = stats.percent(2).toProgress().toInt()
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_pick_rate)
                .text = formatByType(mContext, stats, 1, FormatType.PERCENT_FLOAT) // 出场率
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_ban_count)
                .text = formatByType(mContext, stats, 3, FormatType.INT) // 禁用次数
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_ban_rate)
                .text = formatByType(mContext, stats, 4, FormatType.PERCENT_FLOAT) // 禁用率
        } else {
            visibility = View.VISIBLE
            // LOL/DOTA2 order: 1–3 K/D/A, 4 KDA, 5 win rate, 6 pick rate, 7 ban count, 8 ban rate,
            // 9–12 the four rate columns hidden for KOG.
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_k_d_a).text = mContext.getString(
                R.string.stats_data_format_three,
                formatByType(mContext, stats, 1, FormatType.FLOAT), // 平均击杀
                formatByType(mContext, stats, 2, FormatType.FLOAT), // 平均死亡
                formatByType(mContext, stats, 3, FormatType.FLOAT) // 平均助攻
            )
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_kda).text =
                formatByType(mContext, stats, 4, FormatType.FLOAT) // KDA
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_win)
                .text = formatByType(mContext, stats, 5, FormatType.PERCENT_FLOAT) // 胜率
            itemView.findViewById<ProgressBar>(R.id.pb_lol_dota_hero_win)
                .progress = stats.percent(5).toProgress().toInt()
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_pick_rate)
                .text = formatByType(mContext, stats, 6, FormatType.PERCENT_FLOAT) // 出场率
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_ban_count)
                .text = formatByType(mContext, stats, 7, FormatType.INT) // 禁用次数
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_ban_rate)
                .text = formatByType(mContext, stats, 8, FormatType.PERCENT_FLOAT) // 禁用率
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_first_blood)
                .text = formatByType(mContext, stats, 9, FormatType.PERCENT_FLOAT) // 一血控制率
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_first_tower)
                .text = formatByType(mContext, stats, 10, FormatType.PERCENT_FLOAT) // 一塔控制率
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_penta_kill)
                .text = formatByType(mContext, stats, 11, FormatType.PERCENT_FLOAT)
            itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_ten_kill)
                .text = formatByType(mContext, stats, 12, FormatType.PERCENT_FLOAT)
        }
        // These four must match the hero title columns toggled in setTitleContent.
        itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_first_blood).visibility = visibility
        itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_first_tower).visibility = visibility
        itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_penta_kill).visibility = visibility
        itemView.findViewById<TextView>(R.id.tv_lol_dota_hero_ten_kill).visibility = visibility
    }

    /**
     * Only stores the sort state; the new icons appear when convert() next binds the title row,
     * which this method does not trigger.
     */
    fun setSort(viewId: Int, reverse: Boolean) {
        mSortedViewId = viewId
        mReverse = reverse
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Passes 1, the title row type, as the header type; this number must match the type
        // registered in init and checked in convert().
        HeaderTypeHelper.attachRecyclerView(recyclerView, this, 1)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Each holder is reported to the helper with the same header type 1 as the adapter-level
        // call above.
        HeaderTypeHelper.attachViewHolder(holder, this, 1)
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: DataItem?) {
        val adapterPosition = helper.adapterPosition
        val itemView = helper.itemView
        itemView.setRowBackground(adapterPosition)
        // The title row gets both its per-game column setup and its sort icons on every bind.
        if (helper.itemViewType == 1) {
            setTitleContent(helper.itemView)
            setTitleSortIcon(helper.itemView)
        } else if (helper.itemViewType == 2 && null != item) {
            val data = item.data
            if (null != data) {
                val itemView = helper.itemView
                val stats = data.stats
                // This routing must match the layout choice in init: team data goes to one of four
                // games, and CSGO players use their own layout.
                if (isTeam(typeId)) {
                    if (isLol(gameId)) {
                        setupLoLTeamView(itemView, stats)
                    } else if (isDota2(gameId)) {
                        setupDotaTeamView(itemView, stats)
                    } else if (isCsgo(gameId)) {
                        setupCsgoTeamView(itemView, stats)
                    } else if (isKog(gameId)) {
                        setupKogTeamView(itemView, stats)
                    }
                } else if (isPlayer(typeId)) {
                    if (isCsgo(gameId)) {
                        setupCsgoPlayerView(itemView, stats)
                    } else {
                        // Every non-CSGO player goes here, matching the shared LOL/DOTA2/KOG
                        // player layout.
                        setupPlayerView(itemView, stats)
                    }
                } else if (isHero(typeId)) {
                    // Hero rows are routed without a game check here; init registers hero layouts
                    // only for LOL, DOTA2 and KOG.
                    setupHeroView(itemView, stats)
                }
            }
        }
    }

    /**
     * Adjusts the title row so its columns match what the content rows show for the same typeId
     * and gameId; team and CSGO titles need no change.
     */
    private fun setTitleContent(itemView: View) {
        if (isPlayer(typeId) && !isCsgo(gameId)) {
            // The shared player column is titled as damage taken for LOL and KOG and as experience
            // otherwise, matching the stats position written to the same column in
            // setupPlayerView.
            itemView.findViewById<StatsTitleLayout>(R.id.layout_data_lol_dota_player_title_been_damage_or_exp)
                .setStatsTitle(
                    mContext.getString(
                        if (isLol(gameId) || isKog(gameId)) {
                            R.string.stats_data_title_minute_are_been_damage
                        } else {
                            R.string.stats_data_title_minute_are_exp
                        }
                    )
                )
            // These three visibility rules are the same as those applied to content cells at the
            // end of setupPlayerView.
            itemView.findViewById<StatsTitleLayout>(R.id.layout_data_lol_dota_player_title_farm)
                .visibility =
                if (isKog(gameId)) View.GONE else View.VISIBLE
            itemView.findViewById<StatsTitleLayout>(R.id.layout_data_lol_dota_player_title_lhm)
                .visibility =
                if (isDota2(gameId)) View.VISIBLE else View.GONE
            itemView.findViewById<StatsTitleLayout>(R.id.layout_data_lol_dota_player_title_dnm)
                .visibility =
                if (isDota2(gameId)) View.VISIBLE else View.GONE
        } else if (isHero(typeId)) {
            val visibility: Int
            if (isKog(gameId)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            itemView.findViewById<StatsTitleLayout>(R.id.layout_data_lol_dota_hero_title_first_blood).visibility =
                visibility
            itemView.findViewById<StatsTitleLayout>(R.id.layout_data_lol_dota_hero_title_first_tower).visibility =
                visibility
            itemView.findViewById<StatsTitleLayout>(R.id.layout_data_lol_dota_hero_title_first_penta_kill).visibility =
                visibility
            itemView.findViewById<StatsTitleLayout>(R.id.layout_data_lol_dota_hero_title_first_ten_kill).visibility =
                visibility
        }
    }

    /**
     * Scans only the direct children of the title row; a heading nested deeper than one level gets
     * no icon.
     */
    private fun setTitleSortIcon(itemView: View) {
        (itemView as? ViewGroup)?.let {
            for (i in 0 until it.childCount) {
                val childAt = it.getChildAt(i)
                // Example: after setSort(id, true), the child with that id gets ic_order_desc and
                // every other child gets ic_order_not, so only one column shows a direction at a
                // time.
                val iconRes = if (mSortedViewId == childAt.id) {
                    if (mReverse) R.drawable.ic_order_desc else R.drawable.ic_order_asc
                } else {
                    R.drawable.ic_order_not
                }
                // The icon is computed for every child but applied only to StatsTitleLayout
                // children; other views in the row are skipped.
                if (childAt is StatsTitleLayout) {
                    childAt.setStatsSortIcon(iconRes)
                }
            }
        }
    }
}
