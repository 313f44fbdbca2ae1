/*
 * Takes a plans list that may be null and, when it is present, launches a main-thread coroutine in
 * the screen's lifecycle scope that passes the list back to the screen.
 */
package com.seltetix.score.main.biz.match.ui

import androidx.lifecycle.lifecycleScope
import com.seltetix.score.main.biz.match.model.PlansList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpecialPlanListListener(
    private val detail: AC_PlaneSpecialDetail) :(PlansList?)->Unit{
    override fun invoke(res: PlansList?) {
            // A null result is dropped without touching the screen.
            res?.run{
                detail.lifecycleScope.launch(Dispatchers.Main, block = {
                    detail.plansListLet(res,this@SpecialPlanListListener)
                })
            }
    }
}
