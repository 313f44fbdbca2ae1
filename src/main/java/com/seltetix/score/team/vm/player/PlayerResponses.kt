package com.seltetix.score.team.vm.player

import com.google.gson.annotations.SerializedName
import com.pellario.lib.common.base.vm.CountryResponse
import com.pellario.lib.common.base.vm.GameHeroResponse

data class PlayerTeam(val id: String = "", val name: String = "", val logo: String? = null, val score: Int? = null)

/** A player's profile for the detail's header. */
data class PlayerInfoResponse(
    val id: String = "",
    @SerializedName("display_name") val displayName: String = "",
    val logo: String? = null,
    val position: Int = 0,
    val country: CountryResponse = CountryResponse(),
    val team: PlayerTeam = PlayerTeam(),
    @SerializedName("is_follow") val isFollow: Int = 0
)

/** A weapon a CS:GO player uses most. */
data class PlayerWeaponInfo(
    val name: String = "",
    @SerializedName("black_logo") val blackLogo: String? = null,
    @SerializedName("kill_num") val killNum: Int = 0,
    @SerializedName("kill_rate") val killRate: Double = 0.0
)

data class PlayerHero(val name: String? = null, val logo: String? = null, val level: Int? = null)

data class PlayerItemLogo(val logo: String? = null)

/** The player's line in one game (box) of a match. */
data class PlayerMatchInfo(
    @SerializedName("box_num") val boxNum: Int = 0,
    @SerializedName("match_result") val matchResult: Int = 0,
    val stats: DoubleArray = DoubleArray(0),
    val hero: PlayerHero? = null,
    val equip: List<PlayerItemLogo>? = null,
    @SerializedName("player_spells") val playerSpells: List<PlayerItemLogo>? = null,
    val rating: Double? = null,
    val adr: Double? = null
)

data class PlayerMatchTournament(val id: String = "", val name: String = "")

/** A match the player played, with his games in it. */
data class PlayerMatchRecord(
    @SerializedName("match_id") val matchId: String = "",
    @SerializedName("match_time") val matchTime: Long = 0,
    val tournament: PlayerMatchTournament = PlayerMatchTournament(),
    @SerializedName("home_team") val homeTeam: PlayerTeam = PlayerTeam(),
    @SerializedName("away_team") val awayTeam: PlayerTeam = PlayerTeam(),
    val matches: List<PlayerMatchInfo> = emptyList()
)

/** The stats part of a player's detail: basic stats, heroes or weapons, match history. */
data class PlayerInfoDataResponse(
    @SerializedName("basic_stats") val basicStats: DoubleArray = DoubleArray(0),
    val heros: List<GameHeroResponse>? = null,
    val weapons: List<PlayerWeaponInfo>? = null,
    @SerializedName("match_record") val matchRecord: List<PlayerMatchRecord>? = null
)
