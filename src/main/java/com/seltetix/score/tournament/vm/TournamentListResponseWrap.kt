/*
 * Wraps two lists of one element type, list and hot, with up and down timestamps.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

/**
 * Gson needs the full generic type to fill T. actionDownTime alone is a var and can be reset in
 * place.
 */
data class TournamentListResponseWrap<T>(
    @SerializedName(value = "list")
    val list: List<T>,
    @SerializedName(value = "up_time")
    val actionUpTime: Long,
    @SerializedName(value = "down_time")
    var actionDownTime: Long,
    @SerializedName(value = "hot")
    val hot: List<T>
)
