/*
 * Holds an immutable key and value string pair, exposed only through two getters.
 */
package com.seltetix.score.team.func.detail.data

internal data class TeamDetailInfo(private val key: String, private val value: String) {
    fun getKeyString(): String {
        return key
    }

    fun getValueString(): String {
        return value
    }
}
