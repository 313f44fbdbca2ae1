package com.seltetix.score.main.biz.match.model

import java.io.Serializable

/** 选手: the players of both teams of a match, kept in the cache for the players tab's position pages. */
data class PlayersData(val teams: PlayersTeams?) : Serializable

data class PlayersTeams(val home_team: TeamInfo?, val away_team: TeamInfo?) : Serializable

/**
 * A player of the players tab: [position] 1.. (LoL top, jungle, mid, bot, support); [basic] the
 * stats list the tab reads by index (win rate at 1, wins/losses, KDA…); [heros] his most played heroes.
 */
data class PlayerInfo(
    val id_str: String?,
    val name: String?,
    val logo: String?,
    val position: Int,
    val basic: List<Double>?,
    val heros: List<PlayerHero>?
) : Serializable

data class PlayerHero(val logo: String?, val win: Int, val lose: Int) : Serializable
