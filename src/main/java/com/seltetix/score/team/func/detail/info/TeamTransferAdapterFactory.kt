/*
 * Creates a fresh TeamTransferAdapter each time it is invoked, so callers never share an adapter
 * instance.
 */
package com.seltetix.score.team.func.detail.info

internal object TeamTransferAdapterFactory : (() -> com.seltetix.score.team.func.detail.info.TeamTransferAdapter) {
    override fun invoke(): com.seltetix.score.team.func.detail.info.TeamTransferAdapter {
        return TeamTransferAdapter()
    }
}
