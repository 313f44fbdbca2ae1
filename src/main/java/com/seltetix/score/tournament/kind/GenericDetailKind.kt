/*
 * Generic detail tabs. HERO uses the same label as LolDetailKind.HERO, and every code matches the
 * other kind enums.
 */
package com.seltetix.score.tournament.kind

import androidx.annotation.StringRes
import com.seltetix.score.tournament.R

enum class GenericDetailKind (val code: Int, @StringRes val labelRes: Int) {
    TEAM(1, R.string.tournament_detail_data_team_list),
    PLAYER(2, R.string.tournament_detail_data_player_list),
    HERO(3, R.string.tournament_detail_data_lol_hero_list)

}
