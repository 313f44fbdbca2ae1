/*
 * Turns a game id plus flat DoubleArrays of team statistics into display data: a localized
 * position title, six radar axes that compare a team with an average, and a list of title/value
 * detail rows. Each public entry point checks isLol, then isDota2, then isCsgo, and hands off to a
 * private builder for that game. Unknown games get null or an empty list. Every builder reads
 * fixed indices from the arrays, so the meaning of each index is set only by these lists. The
 * caller must fill the arrays in that same layout. The mode argument only affects the isLol and
 * isDota2 detail lists: mode 2 drops four middle rows.
 */
package com.seltetix.score.team.func.detail.data

import android.content.Context
import com.pellario.lib.datetime.getStat
import com.seltetix.commonjisu.team.DotaPosition
import com.seltetix.commonjisu.team.LolCoachPosition
import com.seltetix.commonjisu.team.isCsgo
import com.seltetix.commonjisu.team.isDota2
import com.seltetix.commonjisu.team.isLol
import com.seltetix.score.team.R
import com.seltetix.score.team.widget.RadarView.RadarData
import com.seltetix.score.team.widget.RadarView.RadarType
import com.pellario.lib.datetime.FormatType
import com.pellario.lib.datetime.formatByType
import com.pellario.lib.datetime.toPercent

/**
 * Returns a localized position label, or null when there is nothing to show. For isLol the
 * position goes to LolCoachPosition and for isDota2 to DotaPosition; each returns a string
 * resource id that ctx resolves.
 */
fun getStatsTitle(ctx: Context, gameId: Int, position: Int): String? {
    // Position 0 returns null before any game check, so even isLol and isDota2 games get no title
    // for it.
    if (position == 0) return null
    if (isLol(gameId)) return ctx.getString(LolCoachPosition.getResIdForPosition(position))
    if (isDota2(gameId)) return ctx.getString(DotaPosition.getResIdForPosition(position))
    // isCsgo games have no position titles and return null, the same as an unknown game id.
    if (isCsgo(gameId)) return null
    return null
}

// Mode 2 leaves out the full-game count and BO win-rate rows
fun isSpecialMode(mode: Int): Boolean = (mode == 2)

/**
 * Picks the radar builder for the game. stats holds the team values and avgStats the comparison
 * values at the same indices. An id that matches none of the three checks yields an empty list
 * instead of an error.
 */
fun getRadarStats(
    ctx: Context,
    gameId: Int,
    stats: DoubleArray,
    avgStats: DoubleArray
): List<RadarData> {
    // A `when` without a subject takes the first true branch, so the order isLol, isDota2, isCsgo
    // decides the builder if more than one check could match.
    return when {
        isLol(gameId) -> buildRadarStatsTypeC(ctx, stats, avgStats)
        isDota2(gameId) -> buildRadarStatsTypeB(ctx, stats, avgStats)
        isCsgo(gameId) -> buildFloatRadarStats(ctx, stats, avgStats)
        else -> listOf()
    }
}

/**
 * Builds the six radar axes for isCsgo games, reading stats and avgStats at the same index for
 * each axis with getStat. Indices 2, 4 and 5 are converted by toPercent. Index 3 is passed raw
 * with 30.0 and RadarType.FLOAT, the only axis here that sets those two arguments.
 */
private fun buildFloatRadarStats(
    context: Context,
    stats: DoubleArray,
    avgStats: DoubleArray
): List<RadarData> {
    // Six slots, one per axis. requireNoNulls at the end throws IllegalArgumentException if any
    // slot was left unset. A seventh write would overflow the array, so adding an axis means
    // raising this size.
    val arr = arrayOfNulls<RadarData>(6)
    // 0 胜率
    var i = 0
    // The post-increment stores into slot i and then advances it, so the axes fill slots 0 to 5 in
    // order. The stat index passed to getStat is a literal, not i; slot position and stat index
    // match only because each call is written that way.
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_win_rate),
        getStat(stats, 0), getStat(avgStats, 0)
    )
    // 1 R1胜
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_r1_win),
        getStat(stats, 1), getStat(avgStats, 1)
    )
    // 2 R16胜
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_r16_win),
        getStat(stats, 2).toPercent(), getStat(avgStats, 2).toPercent()
    )
    // 3 回合场均
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_round_avg),
        getStat(stats, 3), getStat(avgStats, 3), 30.0, RadarType.FLOAT
    )
    // 4 10胜
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_ten_win),
        getStat(stats, 4).toPercent(), getStat(avgStats, 4).toPercent()
    )
    // 5 5回合胜
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_five_win),
        getStat(stats, 5).toPercent(), getStat(avgStats, 5).toPercent()
    )
    // Turns the filled Array<RadarData?> into a non-null List, so the result keeps the write order
    // 0..5.
    return arr.requireNoNulls().toList()
}

/**
 * Used for isDota2 games. Every axis reads its index with getStat; index 3 is the only one passed
 * with 3600.0 and RadarType.TIME.
 */
private fun buildRadarStatsTypeB(
    context: Context,
    stats: DoubleArray,
    avgStats: DoubleArray
): List<RadarData> {
    // Same six-slot pattern as the isCsgo builder. Every axis here keeps RadarData's default extra
    // arguments, except index 3.
    val arr = arrayOfNulls<RadarData>(6)
    // 0 胜率
    var i = 0
    // Like the isCsgo builder, index 0 is read as is with no toPercent, so stats[0] must already
    // be in the range the radar expects.
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_win_rate),
        getStat(stats, 0), getStat(avgStats, 0)
    )
    // 1 首血
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_first_blood_rate),
        getStat(stats, 1), getStat(avgStats, 1)
    )
    // 2 推塔
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_first_tower_rate),
        getStat(stats, 2), getStat(avgStats, 2)
    )
    // 3  局时
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_game_duration_avg),
        getStat(stats, 3), getStat(avgStats, 3), 3600.0, RadarType.TIME
    )
    // 4 10杀
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_ten_kill_rate),
        getStat(stats, 4), getStat(avgStats, 4)
    )
    // 5 五杀
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_penta_kill_rate),
        getStat(stats, 5), getStat(avgStats, 5)
    )
    // Throws if any of the six slots is still null. Otherwise it returns them in axis order.
    return arr.requireNoNulls().toList()
}

/**
 * Used for isLol games. It builds the same six axes, with the same titles, indices and TIME
 * setting on index 3, as the isDota2 builder. A change to one of them will not carry over to the
 * other.
 */
private fun buildRadarStatsTypeC(
    context: Context,
    stats: DoubleArray,
    avgStats: DoubleArray
): List<RadarData> {
    // Fixed at six slots and checked by requireNoNulls at the end, as in the other radar builders.
    val arr = arrayOfNulls<RadarData>(6)
    // 0 胜率
    var i = 0
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_win_rate),
        getStat(stats, 0), getStat(avgStats, 0)
    )
    // 1 首血
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_first_blood_rate),
        getStat(stats, 1), getStat(avgStats, 1)
    )
    // 2 推塔
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_first_tower_rate),
        getStat(stats, 2), getStat(avgStats, 2)
    )
    // 3  局时
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_game_duration_avg),
        getStat(stats, 3), getStat(avgStats, 3), 3600.0, RadarType.TIME
    )
    // 4 10杀
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_ten_kill_rate),
        getStat(stats, 4), getStat(avgStats, 4)
    )
    // 5 五杀
    arr[i++] = RadarData(
        context.getString(R.string.stats_data_title_penta_kill_rate),
        getStat(stats, 5), getStat(avgStats, 5)
    )
    return arr.requireNoNulls().toList()
}

/**
 * Picks the detail-row builder. isLol goes to buildDetailItemsTypeB and isDota2 to
 * buildDetailItemsTypeA, so the letters do not follow the radar builders' pairing. Only those two
 * builders use mode; the isCsgo list ignores it. Unknown games get an empty list.
 */
internal fun getStatItems(
    ctx: Context, gameId: Int, mode: Int, stats: DoubleArray
): List<TeamDetailInfo> {
    return when {
        isLol(gameId) -> buildDetailItemsTypeB(ctx, mode, stats)
        isDota2(gameId) -> buildDetailItemsTypeA(ctx, mode, stats)
        isCsgo(gameId) -> buildMapStatItems(ctx, stats)
        else -> listOf()
    }
}

/**
 * Reads stats[0] through stats[7] in order through a running index, and returns eight rows in a
 * fixed order.
 */
private fun buildMapStatItems(context: Context, stats: DoubleArray): List<TeamDetailInfo> {
    val statList = mutableListOf<TeamDetailInfo>()
    // 1 场次
    var index = 0
    var title = context.getString(R.string.stats_data_title_map_sum)
    // The first read uses index 0 directly. Every later read pre-increments, so each row takes the
    // next slot.
    var value = formatByType(context, stats, index, type = FormatType.INT)
    statList.add(TeamDetailInfo(title, value))
    // 2 总胜负
    title = context.getString(R.string.stats_data_title_win_lose)
    // Kotlin evaluates arguments left to right. The first ++index therefore reads stats[1] (wins)
    // and the second reads stats[2] (losses), and both fill the two placeholders of
    // stats_data_format_two.
    value = context.getString(
        R.string.stats_data_format_two,
        formatByType(context, stats, ++index, type = FormatType.INT),
        formatByType(context, stats, ++index, type = FormatType.INT)
    )
    statList.add(TeamDetailInfo(title, value))
    // 3 T局胜率
    title = context.getString(R.string.stats_data_title_t_round_win)
    value = formatByType(context, stats, ++index, type = FormatType.PERCENT_FLOAT)
    statList.add(TeamDetailInfo(title, value))
    // 4 CT局胜率
    title = context.getString(R.string.stats_data_title_ct_round_win)
    value = formatByType(context, stats, ++index, type = FormatType.PERCENT_FLOAT)
    statList.add(TeamDetailInfo(title, value))
    // 5 KD
    title = "KD"
    value = formatByType(context, stats, ++index, type = FormatType.FLOAT)
    statList.add(TeamDetailInfo(title, value))
    // 6 总击杀次数
    title = context.getString(R.string.stats_data_title_total_kill_num)
    // This row and the next two leave out `type`, so they use formatByType's default format rather
    // than INT, FLOAT or PERCENT_FLOAT.
    value = formatByType(context, stats, ++index)
    statList.add(TeamDetailInfo(title, value))
    // 7 总死亡次数
    title = context.getString(R.string.stats_data_title_total_die_num)
    value = formatByType(context, stats, ++index)
    statList.add(TeamDetailInfo(title, value))
    // 8 总回合数
    title = context.getString(R.string.stats_data_title_total_round_num)
    value = formatByType(context, stats, ++index)
    statList.add(TeamDetailInfo(title, value))
    // If a row is added in the middle, every later ++index moves with it. Any change here must
    // match the layout of the stats array.
    return statList
}

/**
 * Builds the isDota2 detail rows from indices that are not in row order. For example, row 3 reads
 * stats[9] and row 6 reads stats[3]. The highest index read is 20. The result has ten core rows,
 * then four optional rows, then four duration rows: 18 rows in total, or 14 when mode is 2.
 */
private fun buildDetailItemsTypeA(
    context: Context,
    mode: Int,
    stats: DoubleArray
): List<TeamDetailInfo> {
    val arr = arrayOfNulls<TeamDetailInfo>(10)
    // 1 总胜负
    var title = context.getString(R.string.stats_data_title_win_lose)
    // Both the win and loss counts go into one row through a two-argument format string.
    var value = context.getString(
        R.string.stats_data_format_two,
        formatByType(context, stats, 0, type = FormatType.INT),
        formatByType(context, stats, 1, type = FormatType.INT)
    )
    arr[0] = TeamDetailInfo(title, value)
    // 2 胜率
    title = context.getString(R.string.stats_data_title_win_rate)
    arr[1] =
        TeamDetailInfo(title, formatByType(context, stats, 2, FormatType.PERCENT_FLOAT))
    // 3 D局胜率
    title = context.getString(R.string.stats_data_title_dota_red_win_rate)
    value = formatByType(context, stats, 9, type = FormatType.PERCENT_FLOAT)
    arr[2] = (TeamDetailInfo(title, value))
    // 4 R局胜率
    title = context.getString(R.string.stats_data_title_dota_blue_win_rate)
    value = formatByType(context, stats, 10, type = FormatType.PERCENT_FLOAT)
    arr[3] = TeamDetailInfo(title, value)
    // 5 KDA
    title = context.getString(R.string.stats_data_title_kda)
    value = formatByType(context, stats, 5, type = FormatType.FLOAT)
    arr[4] = TeamDetailInfo(title, value)
    // 6 场均击杀
    title = context.getString(R.string.stats_data_title_game_kill_avg)
    value = formatByType(context, stats, 3, type = FormatType.FLOAT)
    arr[5] = TeamDetailInfo(title, value)
    // 7 场均死亡
    title = context.getString(R.string.stats_data_title_game_die_avg)
    value = formatByType(context, stats, 11, type = FormatType.FLOAT)
    arr[6] = TeamDetailInfo(title, value)
    // 8 场均助攻
    title = context.getString(R.string.stats_data_title_game_assists_avg)
    value = formatByType(context, stats, 12, type = FormatType.FLOAT)
    arr[7] = TeamDetailInfo(title, value)
    // 9 场均推塔数
    title = context.getString(R.string.stats_data_title_game_tower_avg)
    value = formatByType(context, stats, 6, type = FormatType.FLOAT)
    arr[8] = TeamDetailInfo(title, value)
    // 10 场均被推数
    title = context.getString(R.string.stats_data_title_game_op_tower_avg)
    value = formatByType(context, stats, 13, type = FormatType.FLOAT)
    arr[9] = TeamDetailInfo(title, value)
    // Checks that all ten core slots are filled, then copies them into a mutable list so the later
    // blocks can append to it.
    val list = arr.requireNoNulls().toMutableList()
    // The optional block goes between the core rows and the duration rows. Dropping it for mode 2
    // therefore shifts the duration rows up by four, but they stay last.
    if (!isSpecialMode(mode)) {
        // The temporary array has four slots. requireNoNulls makes sure all four were filled
        // before they are appended.
        val temp = arrayOfNulls<TeamDetailInfo>(4)
        // 11 场均场次
        title = context.getString(R.string.stats_data_title_full_game_count_rate)
        value = formatByType(context, stats, 8, type = FormatType.FLOAT)
        temp[0] = TeamDetailInfo(title, value)
        // 12 BO1-W
        title = context.getString(R.string.stats_data_title_bo1_win_rate)
        value = formatByType(context, stats, 15, type = FormatType.PERCENT_FLOAT)
        temp[1] = TeamDetailInfo(title, value)
        // 13 BO3-W
        title = context.getString(R.string.stats_data_title_bo3_win_rate)
        value = formatByType(context, stats, 16, type = FormatType.PERCENT_FLOAT)
        temp[2] = TeamDetailInfo(title, value)
        // 14 BO5-W
        title = context.getString(R.string.stats_data_title_bo5_win_rate)
        value = formatByType(context, stats, 17, type = FormatType.PERCENT_FLOAT)
        temp[3] = TeamDetailInfo(title, value)
        list.addAll(temp.requireNoNulls())
    }
    // 15 平均时长
    val arr1 = arrayOfNulls<TeamDetailInfo>(4)
    title = context.getString(R.string.stats_data_title_game_duration_avg)
    // FormatType.TIME formats the raw value at index 4. Rows 17 and 18 use TIME the same way, and
    // the 36:00+ row uses PERCENT_FLOAT.
    value = formatByType(context, stats, 4, type = FormatType.TIME)
    arr1[0] = TeamDetailInfo(title, value)
    // 16 36:00 +
    title = context.getString(R.string.stats_data_title_duration_36min)
    value = formatByType(context, stats, 18, type = FormatType.PERCENT_FLOAT)
    arr1[1] = TeamDetailInfo(title, value)
    // 17 W场均时长
    title = context.getString(R.string.stats_data_title_win_duration_avg)
    value = formatByType(context, stats, 19, type = FormatType.TIME)
    arr1[2] = TeamDetailInfo(title, value)
    // 18 L场均时长
    title = context.getString(R.string.stats_data_title_lose_duration_avg)
    value = formatByType(context, stats, 20, type = FormatType.TIME)
    arr1[3] = TeamDetailInfo(title, value)
    // The four duration rows are always appended, whatever the mode.
    list.addAll(arr1.requireNoNulls())
    return list
}

/**
 * Builds the isLol detail rows. Across the three blocks it reads every index from 0 to 24 exactly
 * once, with row 1 using both 0 and 1. The result has 16 core rows, then the optional rows, then
 * four duration rows: 24 rows, or 20 when mode is 2, which skips indices 14, 19, 20 and 21.
 */
private fun buildDetailItemsTypeB(
    context: Context,
    mode: Int,
    stats: DoubleArray
): List<TeamDetailInfo> {
    // Sixteen slots for the core rows. requireNoNulls later fails if any index from 0 to 15 was
    // not assigned.
    val arr = arrayOfNulls<TeamDetailInfo>(16)
    // 1 总胜负
    var title = context.getString(R.string.stats_data_title_win_lose)
    var value = context.getString(
        R.string.stats_data_format_two,
        formatByType(context, stats, 0, type = FormatType.INT),
        formatByType(context, stats, 1, type = FormatType.INT)
    )
    arr[0] = TeamDetailInfo(title, value)
    // 2 胜率
    title = context.getString(R.string.stats_data_title_win_rate)
    value = formatByType(context, stats, 2, type = FormatType.PERCENT_FLOAT)
    arr[1] = TeamDetailInfo(title, value)
    // 3 R局胜率
    title = context.getString(R.string.stats_data_title_red_win_rate)
    value = formatByType(context, stats, 15, type = FormatType.PERCENT_FLOAT)
    arr[2] = TeamDetailInfo(title, value)
    // 4 B局胜率
    title = context.getString(R.string.stats_data_title_blue_win_rate)
    value = formatByType(context, stats, 16, type = FormatType.PERCENT_FLOAT)
    arr[3] = TeamDetailInfo(title, value)
    // 5 KDA
    title = context.getString(R.string.stats_data_title_kda)
    value = formatByType(context, stats, 7, type = FormatType.FLOAT)
    arr[4] = TeamDetailInfo(title, value)
    // 6 场均击杀
    title = context.getString(R.string.stats_data_title_game_kill_avg)
    value = formatByType(context, stats, 5, type = FormatType.FLOAT)
    arr[5] = TeamDetailInfo(title, value)
    // 7 场均死亡
    title = context.getString(R.string.stats_data_title_game_die_avg)
    value = formatByType(context, stats, 17, type = FormatType.FLOAT)
    arr[6] = TeamDetailInfo(title, value)
    // 8 场均助攻
    title = context.getString(R.string.stats_data_title_game_assists_avg)
    value = formatByType(context, stats, 18, type = FormatType.FLOAT)
    arr[7] = TeamDetailInfo(title, value)
    // 9 小龙场均
    title = context.getString(R.string.stats_data_title_game_small_dragon_avg)
    value = formatByType(context, stats, 8, type = FormatType.FLOAT)
    arr[8] = TeamDetailInfo(title, value)
    // 10 大龙场均
    title = context.getString(R.string.stats_data_title_game_big_dragon_avg)
    value = formatByType(context, stats, 9, type = FormatType.FLOAT)
    arr[9] = TeamDetailInfo(title, value)
    // 11 塔场均
    title = context.getString(R.string.stats_data_title_game_tower_avg)
    value = formatByType(context, stats, 10, type = FormatType.FLOAT)
    arr[10] = TeamDetailInfo(title, value)
    // 12 场均被推数
    title = context.getString(R.string.stats_data_title_game_op_tower_avg)
    value = formatByType(context, stats, 13, type = FormatType.FLOAT)
    arr[11] = TeamDetailInfo(title, value)
    // 13 首杀小龙率
    title = context.getString(R.string.stats_data_title_first_small_dragon_rate)
    // The dragon rates take indices 3, 11, 4 and 12 in that order. The order of rows on screen is
    // set here, not by the index order.
    value = formatByType(context, stats, 3, type = FormatType.PERCENT_FLOAT)
    arr[12] = TeamDetailInfo(title, value)
    // 14 小龙控制率
    title = context.getString(R.string.stats_data_title_small_dragon_control_rate)
    value = formatByType(context, stats, 11, type = FormatType.PERCENT_FLOAT)
    arr[13] = TeamDetailInfo(title, value)
    // 15 首杀大龙率
    title = context.getString(R.string.stats_data_title_first_big_dragon_rate)
    value = formatByType(context, stats, 4, type = FormatType.PERCENT_FLOAT)
    arr[14] = TeamDetailInfo(title, value)
    // 16 大龙控制率
    title = context.getString(R.string.stats_data_title_big_dragon_control_rate)
    value = formatByType(context, stats, 12, type = FormatType.PERCENT_FLOAT)
    arr[15] = TeamDetailInfo(title, value)
    val list = arr.requireNoNulls().toMutableList()
    // Same placement rule as the isDota2 list: the four optional rows go between the core rows and
    // the duration rows, and are left out for mode 2.
    if (!isSpecialMode(mode)) {
        val temp = arrayOfNulls<TeamDetailInfo>(4)
        // 17 场均场次
        title = context.getString(R.string.stats_data_title_full_game_count_rate)
        value = formatByType(context, stats, 14, type = FormatType.FLOAT)
        temp[0] = TeamDetailInfo(title, value)
        // 18 BO1-W
        title = context.getString(R.string.stats_data_title_bo1_win_rate)
        value = formatByType(context, stats, 19, type = FormatType.PERCENT_FLOAT)
        temp[1] = TeamDetailInfo(title, value)
        // 19 BO3-W
        title = context.getString(R.string.stats_data_title_bo3_win_rate)
        value = formatByType(context, stats, 20, type = FormatType.PERCENT_FLOAT)
        temp[2] = TeamDetailInfo(title, value)
        // 20 BO5-W
        title = context.getString(R.string.stats_data_title_bo5_win_rate)
        value = formatByType(context, stats, 21, type = FormatType.PERCENT_FLOAT)
        temp[3] = TeamDetailInfo(title, value)
        list.addAll(temp.requireNoNulls())
    }
    // This temp is declared after the if block. The earlier temp is scoped to that block, so the
    // two names do not clash.
    val temp = arrayOfNulls<TeamDetailInfo>(4)
    // 21 平均时长
    title = context.getString(R.string.stats_data_title_game_duration_avg)
    // The average duration reads index 6 with TIME. The win and loss durations read 23 and 24 with
    // the same format.
    value = formatByType(context, stats, 6, type = FormatType.TIME)
    temp[0] = TeamDetailInfo(title, value)
    // 22 36:00 +
    title = context.getString(R.string.stats_data_title_duration_36min)
    value = formatByType(context, stats, 22, type = FormatType.PERCENT_FLOAT)
    temp[1] = TeamDetailInfo(title, value)
    // 23 W场均时长
    title = context.getString(R.string.stats_data_title_win_duration_avg)
    value = formatByType(context, stats, 23, type = FormatType.TIME)
    temp[2] = TeamDetailInfo(title, value)
    // 24 L场均时长
    title = context.getString(R.string.stats_data_title_lose_duration_avg)
    value = formatByType(context, stats, 24, type = FormatType.TIME)
    temp[3] = TeamDetailInfo(title, value)
    list.addAll(temp.requireNoNulls())
    // Returns the mutable list typed as List. The row order is the core rows, then the optional
    // rows if present, then the duration rows.
    return list
}
