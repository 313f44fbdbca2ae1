package com.seltetix.commonjisu.model

import cyralix.api.app_common.AppCommonOuterClass.LiveTeamInfo

/**
 * One banner of the in-app event popup: built by EventMqttDelegate from a MatchPopup message and
 * shown by EventPopupWindow.
 *
 * @param game_icon_id icon of the game
 * @param eventTeam the team the event happened to, shown first
 * @param otherTeam the opposing team
 * @param timeOrMapStr minute of the event ("7'") or, for CSGO, the map name
 * @param eventIcon icon of the event kind
 * @param eventName title of the event kind
 */
data class EventPopupModel(
    val game_icon_id: Int,
    val matchId: String,
    val boxNum: Int,
    val eventTeam: LiveTeamInfo?,
    val otherTeam: LiveTeamInfo?,
    val timeOrMapStr: String,
    val eventIcon: Int,
    val eventName: String
)
