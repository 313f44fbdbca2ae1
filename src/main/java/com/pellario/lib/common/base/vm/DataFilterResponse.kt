package com.pellario.lib.common.base.vm

import com.google.gson.annotations.SerializedName

/** A choice of a data filter (a tournament the stats can be narrowed to): its id and name. */
data class DataFilterResponse(
    @SerializedName("filter_id") val filterId: String = "",
    @SerializedName("display_name") val displayName: String = ""
)
