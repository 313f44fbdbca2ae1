/*
 * Gson model of one entry with logo, name, position and a numeric stats array; equality and
 * hashing are overridden because arrays compare by reference by default.
 */
package com.seltetix.score.tournament.vm

import com.google.gson.annotations.SerializedName

data class TournamentDataResponse(
    @SerializedName("logo") val logo: String,
    @SerializedName("name") val name: String,
    @SerializedName("position") val position: Int,
    @SerializedName("stats") val stats: DoubleArray,
) {
    // position is not part of equality; stats are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so subclass instances never compare equal.
        if (javaClass != other?.javaClass) return false

        other as TournamentDataResponse

        if (logo != other.logo) return false
        if (name != other.name) return false
        if (!stats.contentEquals(other.stats)) return false

        return true
    }

    /**
     * Combines the same three fields as equals with multiplier 31, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = logo.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + stats.contentHashCode()
        return result
    }
}
