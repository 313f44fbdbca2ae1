package com.seltetix.score.team.vm

import com.google.gson.annotations.SerializedName
import com.pellario.lib.common.base.vm.CountryResponse
import com.pellario.lib.common.base.vm.GameHeroResponse
import com.pellario.lib.common.base.vm.GameMapResponse

/** One tab of the ranking: a zone or a year. */
data class TeamZoneTabResponse(
    @SerializedName("tab_id") val tabId: Int = 0,
    @SerializedName("display_name") val displayName: String = ""
)

/** The ranking's tabs of a game: zones, years, and which menus (1 zones, 2 years) it offers. */
data class TeamGameZones(
    val list: List<TeamZoneTabResponse>? = null,
    val years: List<TeamZoneTabResponse>? = null,
    val menus: List<Int>? = null
)

data class TeamDetailTabItem(@SerializedName("tab_id") val tabId: Int = 0)

/** The tabs a team's detail shows and the one selected first. */
data class TeamDetailTabInfoResponse(
    val tabs: List<TeamDetailTabItem> = emptyList(),
    @SerializedName("selected_id") val selectedId: Int = 0
)

/** A team: in the ranking list and as the detail's header. */
data class TeamInfoResponse(
    val id: String = "",
    val name: String = "",
    @SerializedName("display_name") val displayName: String = "",
    val logo: String? = null,
    val rank: Int = 0,
    @SerializedName("world_rank") val worldRank: Int = 0,
    @SerializedName("region_rank") val regionRank: Int = 0,
    @SerializedName("region_name") val regionName: String? = null,
    val score: Int = 0,
    @SerializedName("create_date") val createDate: String? = null,
    @SerializedName("is_follow") val isFollow: Int = 0,
    @SerializedName("tab_info") val tabInfo: TeamDetailTabInfoResponse? = null
)

data class TransferTeam(
    @SerializedName("team_id") val teamId: String = "",
    @SerializedName("team_name") val teamName: String = "",
    val logo: String? = null,
    @SerializedName("ash_placing") val ashPlacing: Int = 0
)

/** A player's move into or out of the team. */
data class TeamTransferResponse(
    @SerializedName("player_id") val playerId: String = "",
    @SerializedName("player_name") val playerName: String = "",
    @SerializedName("player_position_alias") val playerPositionAlias: String? = null,
    val logo: String? = null,
    @SerializedName("transfer_time") val transferTime: Long = 0,
    @SerializedName("transfer_team") val transferTeam: TransferTeam = TransferTeam()
)

data class TeamTransferRecordResponse(
    @SerializedName("transfer_in_list") val transferInList: List<TeamTransferResponse?>? = null,
    @SerializedName("transfer_out_list") val transferOutList: List<TeamTransferResponse?>? = null
)

/** A place the team took in a tournament. */
data class TeamHonorResponse(
    @SerializedName("tournament_id") val tournamentId: String? = null,
    @SerializedName("tournament_name") val tournamentName: String? = null,
    @SerializedName("match_time") val matchTime: Long = 0,
    val position: Int = 0,
    @SerializedName("position_alias") val positionAlias: String? = null,
    @SerializedName("match_price") val matchPrice: String? = null
)

/** The honours page: counts of first, second and third places, and a page of honours. */
data class TeamHonorHomeResponse(
    @SerializedName("honors_count") val honorsCount: DoubleArray? = null,
    val honors: List<TeamHonorResponse>? = null
)

/** The info tab: profile, honours and transfers. */
data class TeamDetailInfoResponse(
    @SerializedName("full_name") val fullName: String? = null,
    val country: CountryResponse? = null,
    @SerializedName("age_avg") val ageAvg: String? = null,
    val price: String? = null,
    @SerializedName("team_honors") val teamHonors: List<TeamHonorResponse?>? = null,
    @SerializedName("player_transfers") val playerTransfers: TeamTransferRecordResponse? = null
)

data class TeamMatchTeam(
    val id: String = "",
    val name: String = "",
    val logo: String? = null,
    val score: Int? = null
)

data class TeamMatchTournament(val id: String = "", val name: String = "")

/** One game (box) of a match, with the per-game honour flags in stats. */
data class TeamMatchInfo(
    @SerializedName("match_id") val matchId: String = "",
    @SerializedName("box_num") val boxNum: Int = 0,
    @SerializedName("home_score") val homeScore: Int = 0,
    @SerializedName("away_score") val awayScore: Int = 0,
    @SerializedName("match_result") val matchResult: Int = 0,
    val stats: DoubleArray = DoubleArray(0)
)

/** A match of the team, with its games. */
data class TeamDetailMatchResponse(
    @SerializedName("match_id") val matchId: String = "",
    @SerializedName("match_time") val matchTime: Long = 0,
    val tournament: TeamMatchTournament = TeamMatchTournament(),
    @SerializedName("home_team") val homeTeam: TeamMatchTeam = TeamMatchTeam(),
    @SerializedName("away_team") val awayTeam: TeamMatchTeam = TeamMatchTeam(),
    var follow: Int = 0,
    val matches: List<TeamMatchInfo>? = null
)

data class TeamMatchFollowResponse(
    @SerializedName("match_id") val matchId: String = "",
    @SerializedName("is_follow") val follow: Int = 0
)

/** The data tab: the team's stats (rows), its radar values and the average ones, heroes and (CS:GO) maps. */
data class TeamDetailDataResponse(
    val stats: DoubleArray = DoubleArray(0),
    @SerializedName("radar_stats") val radarStats: DoubleArray = DoubleArray(0),
    @SerializedName("avg_stats") val avgStats: DoubleArray = DoubleArray(0),
    val heros: List<GameHeroResponse>? = null,
    val maps: List<GameMapResponse>? = null
)
