/*
 * Lists the saved search keys read from preferences when the view is created. A tap puts the key
 * into sHistorySearchKey of the SearchViewModel shared across the activity.
 */
package com.seltetix.score.main.biz.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.score.main.biz.search.vm.SearchViewModel
import com.seltetix.score.res.R

/**
 * The start page of the search screen: the keys saved by SearchListViewModel, newest first.
 * Tapping one hands it to sHistorySearchKey, which the activity submits like a typed key.
 */
class SearchHistoryFragment : Fragment(R.layout.fragment_search_history) {

    /**
     * Scoped to the activity, so a value set here reaches observers of the same view model there.
     */
    private val mViewModel by activityViewModels<SearchViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read when the view is created; this same list backs both the adapter and the click
        // lookup.
        val history = PrefsHelper.getInstance(requireContext()).searchHistory
        view.findViewById<RecyclerView>(R.id.rlv_search_history).adapter =
            object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_result_subtitle, history) {
                override fun convert(helper: BaseViewHolder, item: String?) {
                    helper.setText(R.id.tv_search_result_subtitle, item)
                }
            }.apply {
                // position indexes the list the adapter was built with, so the tapped row and the
                // key match.
                setOnItemClickListener { _, _, position ->
                    mViewModel.sHistorySearchKey.value = history[position]
                }
            }
    }
}
