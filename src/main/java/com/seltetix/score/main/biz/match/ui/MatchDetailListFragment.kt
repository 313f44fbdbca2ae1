package com.seltetix.score.main.biz.match.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.seltetix.score.main.biz.match.adapter.MatchDetailLineAdapter
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.main.biz.match.vm.ResponseLiveData
import com.seltetix.score.res.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A tab of the match detail that lists lines of a match's data, loaded when the tab is first
 * shown; an empty answer shows the empty text.
 */
abstract class MatchDetailListFragment<T> : LazyLoadFragment() {

    protected val viewModel: MatchViewModel by viewModel()
    protected val matchId by delegateExtra("matchId", "")
    private val lines = ArrayList<String>()
    private val adapter by lazy { MatchDetailLineAdapter(lines) }

    /** The answer the tab shows. */
    abstract fun data(): ResponseLiveData<List<T>>

    /** Asks for the match's data. */
    abstract fun load()

    /** The line an item shows. */
    abstract fun line(item: T): String

    override fun getContentLayoutId() = R.layout.fg_match_detail_list

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rcv_match_detail_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MatchDetailListFragment.adapter
        }
        data().mutObserve(this) { items ->
            lines.clear()
            items?.forEach { lines.add(line(it)) }
            adapter.notifyDataSetChanged()
            requireView().findViewById<TextView>(R.id.tv_match_detail_list_empty).visibility =
                if (lines.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun fetchData() {
        super.fetchData()
        load()
    }
}
