/*
 * Holds a match's name and time, the time stored as a Long.
 */
package com.seltetix.score.team.func.player

data class PlayerMatchTitleItem(
    val matchTime: Long,
    val matchName: String
)
