/*
 * Supplies a new TeamInfoAdapter each time it is invoked, usable wherever a function returning one
 * is expected.
 */
package com.seltetix.score.team.func.detail.info

internal object TeamInfoAdapterFactory : (() -> com.seltetix.score.team.func.detail.info.TeamInfoAdapter) {
    override fun invoke(): com.seltetix.score.team.func.detail.info.TeamInfoAdapter {
        return TeamInfoAdapter()
    }
}
