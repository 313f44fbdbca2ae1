/*
 * Detail tabs with a map list in place of heroes. MAP shares code 3 with the HERO entries, and
 * only isMap refers to it.
 */
package com.seltetix.score.tournament.kind

import androidx.annotation.StringRes
import com.seltetix.score.tournament.R

enum class TeamPlayerMapKind (val code: Int, @StringRes val labelRes: Int) {
    TEAM(1, R.string.tournament_detail_data_team_list),
    PLAYER(2, R.string.tournament_detail_data_player_list),
    MAP(3, R.string.tournament_detail_data_map_list)

}
