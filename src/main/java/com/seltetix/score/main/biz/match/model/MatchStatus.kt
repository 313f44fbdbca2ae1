/*
 * Defines integer match status codes, and treats codes 11 through 15 as abnormal states.
 */
package com.seltetix.score.main.biz.match.model

object MatchStatus {
    const val UN_STARTED = 1
    const val LIVE = 2
    const val FINISH = 3
    const val INTERRUPT = 11
    const val CANCEL = 12
    const val POSTPONED = 13
    const val CUT = 14
    const val PENDING = 15

    fun isAbnormal(statusId: Int?): Boolean {
        val abnormalStatus = arrayOf(
            INTERRUPT,
            CANCEL,
            POSTPONED,
            CUT,
            PENDING
        )
        // A null id or any id not listed, such as LIVE or FINISH, gives false.
        return abnormalStatus.contains(statusId)
    }
}
