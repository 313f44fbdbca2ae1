/*
 * Shows a paged list of tournaments for one game and tab, opened through the "/tournament/list"
 * route. The refresh and load-more gestures and the retry on the adapter's state page all go
 * through requestData, which asks the view model for one page. fetchData subscribes to the view
 * model's results and passes them to onLoadSucceeded, onLoadFailed and onLoadCompleted. mRefresh,
 * mPage and mLoading are set by requestData and read by those handlers to decide whether to
 * replace or append rows. A "tab reselected" event from RxBus scrolls the list to the top and
 * refreshes it, and onDestroy unregisters that listener.
 */
package com.seltetix.score.tournament.func.main

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.extensions.loadTournamentDrawable
import com.seltetix.commonjisu.extensions.setupTournamentStatePage
import com.seltetix.score.tournament.R
import com.seltetix.score.tournament.util.DateFormatter
import com.seltetix.score.tournament.vm.TournamentInfoResponse
import com.seltetix.score.tournament.vm.TournamentViewModel
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.adapter.OnRefreshListener
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.pellario.lib.toolkit.utils.ViewUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_tournament_list.*
import kotlinx.android.synthetic.main.item_tournament_list.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/tournament/list")
class TournamentListFragment : LazyLoadFragment() {

    private val mViewModel: TournamentViewModel by viewModel()
    private val mAdapter by lazy { TournamentListAdapter() }
    /**
     * Holds the kind of request now running, so the result handlers know whether to replace the
     * list or append to it.
     */
    private var mRefresh: Boolean = true
    /**
     * Last page requested. A failed load-more lowers it again, so the next attempt asks for the
     * same page.
     */
    private var mPage = 1
    /**
     * Set by requestData and cleared only in onLoadCompleted. While it is true, further requests
     * are ignored.
     */
    private var mLoading = false

    /**
     * Both route arguments are filled by ARouter injection in fetchData. requestData uses them
     * with !!, so neither may be null.
     */
    @JvmField @Autowired(name = "args_extra_type") var mGameId: Int? = 0
    @JvmField @Autowired(name = "args_extra_value") var mTabId: Int? = 0
    private var observable : Observable<String>?  = null


    override fun getContentLayoutId() = R.layout.fragment_tournament_list

    override fun initData() {

        rlv_tournament_list.setHasFixedSize(true)
        rlv_tournament_list.adapter = mAdapter

        refresh_tournament_list.setEnableRefresh(true)
        refresh_tournament_list.setEnableLoadMore(true)

        refresh_tournament_list.setOnRefreshListener { requestData(true) }
        refresh_tournament_list.setOnLoadMoreListener { requestData(false) }

        context?.let { mAdapter.setupTournamentStatePage(it) }
        // Retrying from the state page shows the loading view and then reloads from page 1.
        mAdapter.setRefreshListener(object : OnRefreshListener {
            override fun onRefreshed() {
                mAdapter.showLoading()
                requestData(true)
            }
        })

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as TournamentInfoResponse
            // 跳转到详情
            ARouter.getInstance()
                .build("/tournament/detail")
                .withString("args_extra_value", item.id)
                .navigation(mContext)
        }
    }

    override fun fetchData() {

        // Injection has to run before requestData, because the game and tab ids come from the
        // route arguments.
        ARouter.getInstance().inject(this)
        Log.i(TAG, " fetchData ... mGameId $mGameId mTabId $mTabId")
        mAdapter.showLoading()
        requestData(true)

        // Every request's result comes back here. The completion callback is the only place that
        // clears mLoading.
        mViewModel.tournamentListObserver.jsObserve(
            this,
            { onLoadSucceeded(it?.list?.toMutableList()) },
            { onLoadFailed(it) },
            { onLoadCompleted() }
        )


       // The event acts only when its payload is "/tournament/main" and this fragment is visible.
       // autoRefresh triggers the refresh listener, so a reselect ends up in requestData(true).
       observable = RxBus.getDefault().register("event_main_tab_reselect")
        observable?.subscribe {
            if (it == "/tournament/main") {
                if (isVisibleToUser) {

                    rlv_tournament_list.scrollToPosition(0)
                    refresh_tournament_list.autoRefresh(0, 300, 1f, false)

                }
                Log.i("LazyLoadFragment", "tounameen:$isVisibleToUser ${mGameId!!} ${mTabId!!}")

            }
        }
    }

    /**
     * On refresh, a null list shows the failure page, an empty list shows the empty page, and
     * anything else replaces the rows. On load-more, an empty page marks the end of the data and a
     * null list rolls mPage back. Emptiness is checked before status -1 items are filtered out.
     */
    private fun onLoadSucceeded(it: MutableList<TournamentInfoResponse>?) {
        Log.e(TAG, " onLoadSucceeded . mRefresh $mRefresh , list $it")
        if (mRefresh) {
            it?.also {
                if (it.isEmpty()) mAdapter.showLoadingEmpty()
                else mAdapter.setNewData(filterData(it))
            } ?: run {
                mAdapter.showLoadFailed()
            }
        } else {
            it?.also {
                mAdapter.addData(filterData(it))
                if (it.isNotEmpty()) refresh_tournament_list.finishLoadMore()
                else refresh_tournament_list.finishLoadMoreWithNoMoreData() // 没有更多数据
            } ?: run {
                mPage--
                refresh_tournament_list.finishLoadMore(false)
            }
        }
    }

    /**
     * Builds a new list without the items whose status is -1.
     */
    private fun filterData(data: MutableList<TournamentInfoResponse>): MutableList<TournamentInfoResponse> {
        return data.filterTo(mutableListOf()) {
            it.status != -1
        }
    }

    /**
     * A failed load-more that already has rows keeps them, shows the message if there is one and
     * stops the footer. Any other failure shows the failure page.
     */
    private fun onLoadFailed(it: String?) {
        if (!mRefresh) mPage--
        if (mAdapter.data.size > 0 && !mRefresh) {
            if (!TextUtils.isEmpty(it)) toast(it)
            refresh_tournament_list?.finishLoadMore(false)
        } else mAdapter.showLoadFailed()
    }

        private fun onLoadCompleted() {
            mLoading = false
            refresh_tournament_list?.finishRefresh()
        }

    /**
     * Example: at page 1, load-more raises mPage to 2, and a failure then puts it back to 1. On
     * refresh the increment is overwritten with 1. A request made while another is running only
     * closes both indicators.
     */
    private fun requestData(refresh: Boolean) {
        if (mLoading) {
            refresh_tournament_list?.finishRefresh()
            refresh_tournament_list?.finishLoadMore()
            Log.e(TAG, " loading .. now")
            return
        }
        Log.i(TAG, " requestData refresh $refresh  mGameId = $mGameId , mTabId = $mTabId")

        mPage++
        if (refresh) {
            mPage = 1
        }
        mLoading = true
        mRefresh = refresh
        // The third argument is always an empty string here.
        mViewModel.requestGetTournamentList(mGameId!!, mTabId!!, "", mPage)
    }

    /**
     * Binds one tournament per row: logo, name, start and end dates, status label and today's
     * match count.
     */
    class TournamentListAdapter :
        BaseRecyclerViewAdapter<TournamentInfoResponse>(R.layout.item_tournament_list, null) {

        override fun convert(helper: BaseViewHolder, item: TournamentInfoResponse?) {
            item?.also {

                helper.itemView.iv_tournament_icon.loadTournamentDrawable(it.logo)
                helper.itemView.tv_tournament_name.text = it.name
                helper.itemView.tv_tournament_time.text =
                    mContext?.getString(
                        R.string.tournament_start_end_time_format,
                        DateFormatter.formatDate(it.startTime),
                        DateFormatter.formatDate(it.endTime)
                    )

                // Status 3 hides the label. Statuses 1 and 2 set its text and tint. Any other
                // value leaves the label visible without changing its text or tint.
                helper.itemView.tv_tournament_status.setStatus(it.status)

                // The count label is shown only when matchCounts is above 0, although its text is
                // set either way.
                helper.itemView.tv_tournament_count.setVisibility(if (it.matchCounts > 0) View.VISIBLE else View.GONE)
                helper.itemView.tv_tournament_count.text = mContext.getString(
                    R.string.tournament_today_match_count_format,
                    it.matchCounts
                )
            }
        }

        private fun TextView.setStatus(status: Int) {
            setVisibility(if (status == 3) View.GONE else View.VISIBLE)
            when (status) {
                1 -> {
                    setText(R.string.status_not_start)
                    ViewUtils.tintBackground(this, mContext.resources.getColor(R.color.colorPrimary))
                }
               2 -> {
                    setText(R.string.start_on_going)
                    ViewUtils.tintBackground(this, mContext.resources.getColor(R.color.colorAccent))
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        Log.i("LazyLoadFragment", "initView:$isVisibleToUser ${mGameId ?: -1} ${mTabId ?: -1}")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("LazyLoadFragment", "onDestroy:$isVisibleToUser ${mGameId ?: -1} ${mTabId ?: -1}")

        // Unregisters with the same tag and observable that fetchData registered.
        if (observable != null) {
            observable?.also{
                RxBus.getDefault().unregister("event_main_tab_reselect", it)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.i("LazyLoadFragment", "setUserVisibleHint:${isVisibleToUser} ${mGameId ?: -1} ${mTabId ?: -1}")

    }

    override fun useLazyLayout(): Boolean = true

}
