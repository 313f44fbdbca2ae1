package com.seltetix.score.main.biz.match.model

/**
 * An in-game event of a LOL or Dota 2 match (a live events row of type MATCH_EVENT_INFO): the game
 * time in seconds, the side it went to (LOL 0 red, 1 blue), its type (1 kill, 2 big dragon / baron,
 * 3 small dragon of kind sub_type 1..7, 4 tower, 5 inhibitor, 6 herald), who did it and who it was
 * done to, and whether it was the first blood, the first to five or the first to ten kills (1).
 */
class MatchLiveEventData(
    val time: Int? = null,
    val side: Int? = null,
    val type: Int? = null,
    val sub_type: Int? = null,
    val destroy: MatchLiveEventUnit? = null,
    val destroyed: MatchLiveEventUnit? = null,
    val is_first: Int? = null,
    val is_first_five: Int? = null,
    val is_first_ten: Int? = null
)

/** A hero (or building) of an event; logo is relative to the asset url. */
class MatchLiveEventUnit(
    val name: String? = null,
    val logo: String? = null
)

/** The end of a game (a row of type MATCH_EVENT_END): its game time in seconds, the game and the side that won. */
class MatchLiveEndData(
    val eventTime: Int? = null,
    val game_id: Int? = null,
    val side: Int? = null
)

/**
 * A line of a CS:GO match's text live (rows of types MATCH_EVENT_CSGO_*): typeid says what happened
 * (3 a player entered, 4 left, 5 died by themselves, 7 a kill with an assist, 8 a kill, 9 a defuse);
 * sides are 1 T, else CT; a round's end tells the winner, how it was won (wintype 1..5) and the score.
 */
class MatchCSGoTextLiveData(
    val typeid: Int? = null,
    val playername: String? = null,
    val playerside: Int? = null,
    val killername: String? = null,
    val killerside: Int? = null,
    val assistername: String? = null,
    val assisterside: Int? = null,
    val victimname: String? = null,
    val victimside: Int? = null,
    val weapon_logo: String? = null,
    val headshot: Int? = null,
    val ctplayers: Int? = null,
    val tplayers: Int? = null,
    val winner_side: Int? = null,
    val wintype: Int? = null,
    val ct_score: Int? = null,
    val t_score: Int? = null
)

/**
 * A CS:GO match's best player in one stat: type 1 kills, 2 first kills, 3 assists, 4 AWP kills,
 * 5 damage, 6 rating; value as the backend writes it ("23", "1.34").
 */
class MatchCSGoLiveBestData(
    val type: Int? = null,
    val value: String? = null,
    val player: MatchLiveEventUnit? = null
)

/** A match's live tab (match/live): its events in the order they happened, and for CS:GO the best players. */
class MatchLiveData(
    val list: List<com.seltetix.score.main.biz.match.adapter.MatchLiveEventMultiItemEntity>? = null,
    val best: List<MatchCSGoLiveBestData>? = null
)
