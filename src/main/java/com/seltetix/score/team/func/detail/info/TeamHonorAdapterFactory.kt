/*
 * Supplies a new TeamHonorAdapter each time it is invoked, serving as a no-argument function
 * object.
 */
package com.seltetix.score.team.func.detail.info

internal object TeamHonorAdapterFactory : (() -> com.seltetix.score.team.func.detail.info.TeamHonorAdapter) {
    override fun invoke(): com.seltetix.score.team.func.detail.info.TeamHonorAdapter {
        return TeamHonorAdapter()
    }
}
