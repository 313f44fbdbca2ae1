package com.pellario.lib.common.base.vm

import com.google.gson.annotations.SerializedName

/**
 * A country or region as the backend sends it with players and teams: its name and flag image.
 */
data class CountryResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("logo") val logo: String? = null
)
