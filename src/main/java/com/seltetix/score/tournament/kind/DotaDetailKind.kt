package com.seltetix.score.tournament.kind

import androidx.annotation.StringRes
import com.seltetix.score.tournament.AppRes.StringRes2

/**
 * The codes match the other kind enums, so isTeam, isPlayer and isHero accept them.
 */
enum class DotaDetailKind (val code: Int, @StringRes val labelRes: Int) {
    TEAM(1,StringRes2.tournament_detail_data_team_list),
    PLAYER(2, StringRes2.tournament_detail_data_player_list),
    HERO(3, StringRes2.tournament_detail_data_dota_hero_list)

}
