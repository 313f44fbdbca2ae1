/*
 * Loads a game's tournament list page by page through TournamentViewModel and fills two adapters:
 * the hot row, filled only from page 1, and the main list, replaced on page 1 and appended to on
 * later pages. request records the page in mPage and sets mLoading. The observer registered in
 * fetchData sends results to onLoaded or onFailed, and those handlers read mPage to tell a refresh
 * from a load-more. fetchData registers the observer first and then asks for page 1.
 */
package com.seltetix.score.tournament.func.main

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.func.main.adapter.TournamentHotAdapter
import com.seltetix.score.tournament.func.main.adapter.TournamentListAdapter
import com.seltetix.score.tournament.vm.TournamentInfoResponse
import com.seltetix.score.tournament.vm.TournamentListResponseWrap
import com.seltetix.score.tournament.vm.TournamentViewModel
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The data tab's page for one game ("args_extra_type"): the entry to the team ranking, the hot
 * tournaments and the tournament list, paged (pull to refresh reloads page 1, loading more asks
 * for the next page). A tournament opens its detail.
 */
@Route(path = "/tournament/data_home")
class DataHomeFragment : LazyLoadFragment() {

    @JvmField
    @Autowired(name = "args_extra_type")
    var mGameId: Int = 0

    private val mViewModel: TournamentViewModel by viewModel()
    private val mHotAdapter = TournamentHotAdapter(ArrayList())
    private val mListAdapter = TournamentListAdapter(ArrayList())
    /**
     * The page of the request in flight or of the last load; load-more asks for mPage + 1.
     */
    private var mPage = 1
    /**
     * Set by request and cleared by the observer's last handler. While it is set, further refresh
     * or load-more calls are dropped.
     */
    private var mLoading = false

    override fun getContentLayoutId(): Int = R.layout.fragment_data_home

    override fun initView() {
        ARouter.getInstance().inject(this)
        val view = requireView()
        view.findViewById<RecyclerView>(R.id.rlv_data_home_hot).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mHotAdapter
        }
        view.findViewById<RecyclerView>(R.id.rlv_data_home_tournament_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mListAdapter
        }
        // getItem can return null, and openDetail ignores a null item.
        mHotAdapter.setOnItemClickListener { _, _, position -> openDetail(mHotAdapter.getItem(position)) }
        mListAdapter.setOnItemClickListener { _, _, position -> openDetail(mListAdapter.getItem(position)) }
        view.findViewById<View>(R.id.tv_data_home_team_rank).setOnClickListener {
            ARouter.getInstance().build("/team/rank")
                .withInt("args_extra_value", mGameId)
                .navigation(context)
        }
        refreshLayout().apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener { request(1) }
            setOnLoadMoreListener { request(mPage + 1) }
        }
    }

    override fun fetchData() {
        // The third handler clears mLoading and ends the refresh animation.
        mViewModel.tournamentListObserver.jsObserve(this, { onLoaded(it) }, { onFailed(it) }, {
            mLoading = false
            refreshLayout().finishRefresh()
        })
        request(1)
    }

    private fun refreshLayout() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_data_home)

    private fun request(page: Int) {
        if (mLoading) return
        mLoading = true
        mPage = page
        // The 0 and the empty string are passed unchanged; only the game and the page vary here.
        mViewModel.requestGetTournamentList(mGameId, 0, "", page)
    }

    private fun onLoaded(data: TournamentListResponseWrap<TournamentInfoResponse>?) {
        // tournaments of status -1 are not listed, as in the category lists
        val list = (data?.list ?: emptyList()).filter { it.status != -1 }
        // Page 1 replaces both lists and sets the empty note. An empty hot list hides its whole
        // section.
        if (mPage == 1) {
            val hot = (data?.hot ?: emptyList()).filter { it.status != -1 }
            mHotAdapter.setNewData(hot)
            requireView().findViewById<View>(R.id.layout_data_home_hot).visibility =
                if (hot.isEmpty()) View.GONE else View.VISIBLE
            mListAdapter.setNewData(list)
            requireView().findViewById<View>(R.id.tv_data_home_empty).visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
        } else if (data?.list.isNullOrEmpty()) {
            // The end is judged on the unfiltered list, so a page whose entries all have status -1
            // still counts as more data, yet adds no rows.
            refreshLayout().finishLoadMoreWithNoMoreData()
        } else {
            mListAdapter.addData(list)
            refreshLayout().finishLoadMore()
        }
    }

    private fun onFailed(msg: String?) {
        if (!TextUtils.isEmpty(msg)) toast(msg)
        // A failed page 1 leaves mPage at 1. A failed page 3 sets mPage back to 2, so the next
        // load-more asks for 3 again.
        if (mPage > 1) {
            // the page that failed is asked for again on the next load-more
            mPage--
            refreshLayout().finishLoadMore(false)
        }
    }

    private fun openDetail(item: TournamentInfoResponse?) {
        item ?: return
        ARouter.getInstance().build("/tournament/detail")
            .withString("args_extra_value", item.id)
            .navigation(context)
    }
}
