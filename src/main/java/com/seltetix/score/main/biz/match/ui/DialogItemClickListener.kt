/*
 * Handles a tap on a dialog option by making it the only selected entry in the shared list,
 * redrawing the dialog adapter and closing the fragment's dialog. It then retitles one progress
 * view in the second row of the fragment's data list from that list, and the type field picks
 * which of that row's two progress views is updated.
 */
package com.seltetix.score.main.biz.match.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.seltetix.score.main.biz.match.adapter.DialogStringTitle
import com.seltetix.score.main.biz.match.adapter.MatchDialogAdapter
import com.seltetix.score.main.view.ViewHorizontalProgressUpTitle
import com.seltetix.score.res.R

class DialogItemClickListener constructor(
    private val dialogAdapter: MatchDialogAdapter, private val fragment: MatchDetailDataFragment,
    private val title: String, private val list: ArrayList<DialogStringTitle>,
    private val type: Int) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Tapping the entry that is already selected does nothing, so there is no redraw and the
        // dialog is not dismissed.
        if (!list[position].isSelected) {
            list.forEach { dialogStringTitle ->
                //所有变为没被选中
                dialogStringTitle.isSelected = false
            }
            list[position].isSelected = true
            dialogAdapter.notifyDataSetChanged()
            fragment.mDialog?.dismiss()
            // Row position 1 of rcv_match_data is looked up; type 0 selects
            // view_match_data_progress_1 and any other value selects view_match_data_progress_2.
            val temp = fragment.adapter.getViewByPosition(
                fragment.view!!.findViewById<RecyclerView>(R.id.rcv_match_data),
                1,
                if (type == 0) {
                    R.id.view_match_data_progress_1
                } else {
                    R.id.view_match_data_progress_2
                }
            ) as ViewHorizontalProgressUpTitle
            fragment.adapter.changeProgressTitle(
                temp,
                list,
                type
            )
        }
    }
}
