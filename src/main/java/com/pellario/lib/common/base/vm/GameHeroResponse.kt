package com.pellario.lib.common.base.vm

import com.google.gson.annotations.SerializedName

/** A hero (LoL/Dota 2) with a player's or a team's stats on it and how often it was picked. */
data class GameHeroResponse(
    val id: String = "",
    val name: String = "",
    val logo: String? = null,
    val count: Int = 0,
    val stats: DoubleArray = DoubleArray(0)
)
