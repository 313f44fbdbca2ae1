/*
 * Holds one match's teams, tournament, status, time and map as read-only properties, all of which
 * may be null.
 */
package com.seltetix.score.main.biz.match.model

import java.util.ArrayList

/**
 * Generated equality compares all ten properties, including the timer list by its elements.
 */
data class PlanMatch(
    val id : String?,
    val home : PlanMatchTeam?,
    val away : PlanMatchTeam?,
    val tournament : PlanMatchTournament?,
    val status_id : Int?,
    val match_time : Long?,
    val box_num : Int?,
    val timer : ArrayList<Int>?,
    val is_bp : Int?,
    val map_name : String?
)
