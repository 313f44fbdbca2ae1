/*
 * Lists the Dota detail tabs, each pairing the numeric code checked by isTeam, isPlayer and isHero
 * with a label string resource.
 */
package com.seltetix.score.tournament.kind

import androidx.annotation.StringRes
import com.seltetix.score.tournament.R

enum class DotaDetailKind (val code: Int, @StringRes val labelRes: Int) {
    TEAM(1,R.string.tournament_detail_data_team_list),
    PLAYER(2, R.string.tournament_detail_data_player_list),
    HERO(3, R.string.tournament_detail_data_dota_hero_list)

}
