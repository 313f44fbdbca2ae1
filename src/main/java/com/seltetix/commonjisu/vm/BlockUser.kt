package com.seltetix.commonjisu.vm

import com.google.gson.annotations.SerializedName

/** A chat user the current user blocked. */
data class BlockUser(
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("avatar") val avatar: String? = null
)
