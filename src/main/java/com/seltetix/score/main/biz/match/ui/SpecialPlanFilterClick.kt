/*
 * On a click, opens the special plan filter dialog with the screen's current filter and sets a
 * FilterApplyAction as its apply action.
 */
package com.seltetix.score.main.biz.match.ui

import android.widget.TextView

class SpecialPlanFilterClick(
    private val detail: AC_PlaneSpecialDetail
) :(TextView?)->Unit{
    override fun invoke(v: TextView?) {
        FG_SpecialPlanFilter.instance(detail.planFilter).apply {
            filterAction = FilterApplyAction(detail)
        }.show(detail.supportFragmentManager, "filter")
    }
}
