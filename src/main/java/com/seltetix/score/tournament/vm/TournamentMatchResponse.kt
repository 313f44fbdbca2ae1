/*
 * Describes one tournament match as parsed from JSON: nested home and away teams, start time,
 * status, video flags, follow state and stage name.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

/**
 * The JSON key box fills gameCount. The video and follow flags stay Int values. follow is the only
 * var, and updating it changes equals and hashCode.
 */
data class TournamentMatchResponse(
    @SerializedName(value = "id")
    val id: String,
    @SerializedName(value = "game_id")
    val gameId: Int,
    @SerializedName(value = "start_time")
    val startTime: Long,
    @SerializedName(value = "box")
    val gameCount: Int,
    @SerializedName(value = "home")
    val homeTeam: TournamentMatchTeam,
    @SerializedName(value = "away")
    val awayTeam: TournamentMatchTeam,
    @SerializedName(value = "status_id")
    val status: Int,
    @SerializedName(value = "is_videotape")
    val hasVideo: Int,
    @SerializedName(value = "is_live_video")
    val hasLive: Int,
    @SerializedName(value = "is_follow")
    var follow: Int,
    @SerializedName(value = "stage_name")
    val stageName: String
)
