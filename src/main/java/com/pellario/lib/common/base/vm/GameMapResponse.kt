package com.pellario.lib.common.base.vm

import com.google.gson.annotations.SerializedName

/** A CS:GO map with a team's stats on it and its recent results. */
data class GameMapResponse(
    @SerializedName("map_name") val mapName: String = "",
    val logo: String? = null,
    val stats: DoubleArray = DoubleArray(0),
    val recent: DoubleArray = DoubleArray(0)
)
