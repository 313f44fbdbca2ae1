/*
 * One transfer row. The Boolean constructor builds the type 1 header with its switch state, and
 * the response constructor builds a type 2 player row.
 */
package com.seltetix.score.team.func.detail.info

import com.seltetix.score.team.vm.TeamTransferResponse

data class TeamTransferItem(val type: Int) {
    var checked = false
    var transferResponse: TeamTransferResponse? = null

    constructor(transferList: TeamTransferResponse?) : this(2) {
        this.transferResponse = transferList
    }

    constructor(checked: Boolean) : this(1) {
        this.checked = checked
    }
}
