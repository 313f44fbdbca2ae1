/*
 * Turns one team's past match results into adapter rows: a team header, then a league header
 * whenever the tournament changes, then one row per match. While walking the matches it counts the
 * team's wins, draws and losses on the header object. That object is already in adapterList, so
 * the header row ends up with the final counts and win rate.
 */
package com.seltetix.score.main.biz.match.ui

import com.seltetix.score.main.biz.match.adapter.MATCH_DATA_RECORDER_ITEM
import com.seltetix.score.main.biz.match.adapter.MATCH_DATA_RECORDER_LEAGUE_TITLE
import com.seltetix.score.main.biz.match.adapter.MATCH_DATA_RECORDER_TEAM_TITLE
import com.seltetix.score.main.biz.match.adapter.MatchDateRecorderMultiItemEntity
import com.seltetix.score.main.biz.match.model.MatchDataRecorderResultDataList
import com.seltetix.score.main.biz.match.model.MatchDataRecorderTeam

fun dealRecorderList(
    apiData: MatchDataRecorderResultDataList?,
    isHome: Boolean,
    adapterList: ArrayList<MatchDateRecorderMultiItemEntity>
): Unit? = apiData?.run {
    //战绩列表为空
    if (list.isNullOrEmpty()) {
        // An empty or null list adds no rows, not even the team header; the result is null only
        // when apiData itself is null.
        return@run
    }

    //创建球队元素，并添加进数据类型1
    val team = MatchDataRecorderTeam(
        apiData.team?.id,
        apiData.team?.logo,
        apiData.team?.name,
        isHome = isHome,
    )
    adapterList.add(MatchDateRecorderMultiItemEntity(MATCH_DATA_RECORDER_TEAM_TITLE, team))

    //创建标记当前添加联赛ID
    var beforeTournamentId: String? = ""

    //遍历数据
    list?.forEach { recorder ->
        //当联赛变化的时候，创建联赛元素，并加入
        if (recorder.tournament?.id != beforeTournamentId) {
            beforeTournamentId = recorder.tournament?.id
            adapterList.add(MatchDateRecorderMultiItemEntity(MATCH_DATA_RECORDER_LEAGUE_TITLE, recorder.tournament))
        }

        //累加战绩
        val home = recorder.home
        val away = recorder.away
        val homeScore = home?.score ?: 0
        val awayScore = away?.score ?: 0
        when {
            // Equal scores, including both being null, count as a draw whichever side the team
            // played.
            home?.score == away?.score -> {
                team.draw = (team.draw ?: 0) + 1
            }

            // Team played away: home 1, away 2 is a win, and since draws are caught above,
            // anything else here is a loss.
            recorder.away?.id == team.id -> {
                if (awayScore > homeScore) {
                    team.win = (team.win ?: 0) + 1
                } else {
                    team.lose = (team.lose ?: 0) + 1
                }
            }

            else -> {
                if (awayScore > homeScore) {
                    team.lose = (team.lose ?: 0) + 1
                } else {
                    team.win = (team.win ?: 0) + 1
                }
            }
        }

        adapterList.add(MatchDateRecorderMultiItemEntity(MATCH_DATA_RECORDER_ITEM, recorder))
    }

    //胜率：没有战绩时记为1
    team.apply {
        val wdlSum = (win ?: 0) + (draw ?: 0) + (lose ?: 0)
        // Example: 3 wins, 1 draw and 1 loss give 3 / 5 = 0.6; with nothing counted the rate is 1.
        winRecent = if (wdlSum.toFloat() == 0f) {
            1f
        } else {
            (win ?: 0) / wdlSum.toFloat()
        }
    }
}
