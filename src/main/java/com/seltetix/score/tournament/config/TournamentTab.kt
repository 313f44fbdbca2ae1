package com.seltetix.score.tournament.config

import androidx.annotation.StringRes
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.kind.DotaDetailKind
import com.seltetix.score.tournament.kind.GenericDetailKind
import com.seltetix.score.tournament.kind.LolDetailKind
import com.seltetix.score.tournament.kind.TeamPlayerMapKind

/**
 * The tabs a tournament's detail can show, by the tab id the backend sends: the page each opens
 * (its route) and, for the data tables, the kind of table (typeId, the "type" of tournament/boards).
 * Which tabs a tournament has is up to the backend, per game (e.g. LoL has a hero table, CS:GO a map
 * list).
 */
enum class TournamentTab(val id: Int, @StringRes val titleResId: Int, val tag: String, val typeId: Int = 0) {
    INFO(1, R.string.tournament_detail_tab_info, "/tournament/detail/info"),
    MATCH(2, R.string.tournament_detail_tab_match, "/tournament/detail/match"),
    TEAM(3, R.string.tournament_detail_tab_team, "/tournament/detail/team"),
    DATA_TEAM(4, GenericDetailKind.TEAM.labelRes, "/tournament/detail/data_list", GenericDetailKind.TEAM.code),
    DATA_PLAYER(5, GenericDetailKind.PLAYER.labelRes, "/tournament/detail/data_list", GenericDetailKind.PLAYER.code),
    DATA_LOL_HERO(6, LolDetailKind.HERO.labelRes, "/tournament/detail/data_list", LolDetailKind.HERO.code),
    DATA_DOTA_HERO(7, DotaDetailKind.HERO.labelRes, "/tournament/detail/data_list", DotaDetailKind.HERO.code),
    DATA_MAP(8, TeamPlayerMapKind.MAP.labelRes, "/tournament/detail/map_list", TeamPlayerMapKind.MAP.code);

    companion object {
        /** The tab with this id, or null for an id this app version does not know. */
        fun fromId(id: Int): TournamentTab? = values().firstOrNull { it.id == id }
    }
}
