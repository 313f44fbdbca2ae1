/*
 * Gson model of a tournament's info: ids, title, start and end times, images, price, match count,
 * status, location and follow and hot flags.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so there is no no-arg constructor; Gson skips the constructor
 * and absent price or is_hot stay null, not the defaults.
 */
data class TournamentInfoResponse(
    @SerializedName("id") val id: String,
    @SerializedName("game_id") val gameId: Int,
    @SerializedName("title") val name: String?,
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("end_time") val endTime: Long,
    @SerializedName("logo") val logo: String,
    @SerializedName("thumb") val cover: String,
    @SerializedName("price") val money: String = "",
    @SerializedName("matches_count") val matchCounts: Int,
    @SerializedName("status_id") val status: Int,
    @SerializedName("location") val location: String,
    @SerializedName("is_follow") val isFollow: Int?,
    @SerializedName("is_hot") val isHot: Int? = 0,
)
