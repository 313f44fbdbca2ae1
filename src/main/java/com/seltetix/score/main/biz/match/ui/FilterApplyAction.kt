/*
 * Works as a no-argument function that resets the detail screen's paging, runs its three filter
 * lists through one shared builder, then shows a title and reloads the plans.
 */
package com.seltetix.score.main.biz.match.ui

class FilterApplyAction(
    private val detail: AC_PlaneSpecialDetail):()->Unit{
    override fun invoke() {
        detail.page = 1
        detail.mMarker = ""
        val sb = StringBuilder()
        detail.filterList(
            detail.planFilter.game_filter, sb) { detail.mGameId = it }
        detail.filterList(
            detail.planFilter.scope_filter, sb) { detail.mScope = it }
        detail.filterList(
            detail.planFilter.odd_type_filter, sb) { detail.mPlayType = it }

        // This runs only after all three filterList calls have had a chance to write to sb.
        detail.showFilterTitle(sb)
        detail.loadSpecPlanList()

        detail.planFilter.toString()
    }
}
