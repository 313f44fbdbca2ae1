/*
 * Shows the user's bought plans as a paged list, with pull to refresh going back to page 1 and
 * load more asking for the next page. Each answer on mySubscribePlans replaces the rows when page
 * is 1 and adds to them otherwise. An empty page turns load more off. A failure steps page back.
 * The third callback stops both spinners. The first page is asked for only after the observer is
 * attached.
 */
package com.seltetix.score.main.biz.match.ui

import androidx.recyclerview.widget.RecyclerView
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.toolkit.base.fragment.BaseFragment
import com.pellario.lib.toolkit.widget.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.score.R
import com.seltetix.score.main.biz.match.adapter.AD_Plane
import com.seltetix.score.main.biz.match.model.PlanListData
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * My subscriptions, plans tab: the plans the user bought, page by page (pull to refresh, load
 * more); a row opens the plan's detail.
 */
class FG_SubscribePlane : BaseFragment() {

    private val viewModel: MatchViewModel by viewModel()
    private val list = ArrayList<PlanListData>()
    /**
     * The page last asked for. The result observer reads it to choose between replacing and
     * adding, so it must be set before each request.
     */
    private var page = 1

    private val adapter by lazy {
        AD_Plane(list).apply {
            setEmptyView(EmptyView(mContext).apply {
                setTextWithIcon(getString(R.string.plan_subscribe_empty_plan), R.drawable.ic_load_state_empty_default)
            })
            // The position indexes list directly. A null content id goes to the detail route as it
            // is.
            setOnItemClickListener { _, _, position ->
                RouteFactory.buildPostcard("/match/plane/detail").withString("id", list[position].content?.id).navigation()
            }
        }
    }

    private val refresh get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common)

    override fun getContentLayoutId() = R.layout.fg_my_follow

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common).adapter = adapter
        refresh.setOnRefreshListener {
            page = 1
            viewModel.getMySubscribePlans(page)
        }
        refresh.setOnLoadMoreListener {
            page++
            viewModel.getMySubscribePlans(page)
        }
    }

    override fun initData() {
        viewModel.mySubscribePlans.jsObserve(this, {
            // With pages 1 and 2 shown, a refresh sets page to 1, so its answer clears both pages
            // before adding the new first one.
            if (page == 1) list.clear()
            it?.let { list.addAll(it) }
            adapter.notifyDataSetChanged()
            // an empty page is the last one
            refresh.setEnableLoadMore(!it.isNullOrEmpty())
        }, {
            // This undoes the load more step. If page 3 fails, page goes back to 2, so the next
            // load more asks for 3 again. A failed refresh stays at 1.
            if (page > 1) page--
            mContext.showToast(it)
        }, {
            refresh.finishRefresh()
            refresh.finishLoadMore()
        })
        viewModel.getMySubscribePlans(page)
    }
}
