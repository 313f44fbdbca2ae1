package com.seltetix.commonjisu.vm

import com.google.gson.annotations.SerializedName

/** The follow state after a follow call: 1 followed, 0 not. */
data class FollowResponse(
    @SerializedName("is_follow") val follow: Int = 0
)
