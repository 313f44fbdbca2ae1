/*
 * Handles row clicks in the tournament filter dialog by flipping that tournament's isFilterNot
 * flag and redrawing only the changed row. It then updates the confirm button and has the activity
 * recompute its hidden-match count.
 */
package com.seltetix.score.main.biz.match.ui

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.seltetix.score.main.biz.match.adapter.TournamentFilterAdapter
import com.seltetix.score.res.R

internal class TourListItemClickListener(
    private val filterAdapter: TournamentFilterAdapter,
    private val activity: TourFilterDialogActivity
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Position indexes activity.tourList directly, so the adapter's rows must follow that
        // list's order.
        activity.tourList[position].isFilterNot = !activity.tourList[position].isFilterNot
        filterAdapter.notifyItemChanged(position)
        val confirmView = activity.findViewById<TextView>(R.id.tv_dialog_tour_filter_confirm)
        // Confirm stays enabled while at least one tournament is still selected
        confirmView.isEnabled = activity.tourList.any { !it.isFilterNot }
        activity.setHideMatchCount()
    }
}
