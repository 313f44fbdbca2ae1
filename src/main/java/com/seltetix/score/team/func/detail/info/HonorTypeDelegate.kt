/*
 * Gives the honor adapter each item's view type straight from its stored type field.
 */
package com.seltetix.score.team.func.detail.info

import com.chad.library.adapter.base.util.MultiTypeDelegate

class HonorTypeDelegate : MultiTypeDelegate<TeamHonorItem>() {
    override fun getItemType(item: TeamHonorItem?): Int {
        return item!!.type
    }
}
