/*
 * Returns each transfer item's stored type as the adapter's view type.
 */
package com.seltetix.score.team.func.detail.info

import com.chad.library.adapter.base.util.MultiTypeDelegate

class TransferTypeDelegate : MultiTypeDelegate<TeamTransferItem>() {
    override fun getItemType(item: TeamTransferItem?): Int {
        return item!!.type
    }
}
