package com.seltetix.score.main.biz.match.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.seltetix.score.main.biz.match.model.SpecialPLanFilter

/**
 * The filter of an expert's plan list as a dialog fragment: the picks are marked on the filter it
 * was made with, and confirming runs [filterAction].
 */
class FG_SpecialPlanFilter : DialogFragment() {

    private var filter: SpecialPLanFilter? = null

    var filterAction: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        PlanSpecialFilterDialog(requireContext(), filter) { filterAction?.invoke() }

    companion object {
        fun instance(filter: SpecialPLanFilter): FG_SpecialPlanFilter =
            FG_SpecialPlanFilter().apply { this.filter = filter }
    }
}
