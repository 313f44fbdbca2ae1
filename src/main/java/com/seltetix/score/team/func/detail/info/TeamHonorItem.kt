/*
 * Wraps one honor row: the type alone makes a header, and a response makes a content row.
 */
package com.seltetix.score.team.func.detail.info

import com.seltetix.score.team.vm.TeamHonorResponse

data class TeamHonorItem(val type: Int) {
    var response: TeamHonorResponse? = null

    /**
     * Always builds type 2. Equality and hashCode use only type, so two content items compare
     * equal whatever their responses.
     */
    constructor(data: TeamHonorResponse?) : this(2) {
        this.response = data
    }
}
