/*
 * Shows the experts the user follows, paged the same way as the plans tab through
 * mySubscribeSpecials, with a follow toggle on each row. Tapping a row's child view stores its
 * position in followIndex and calls followSpec with the expert's id. The followSpecResult answer
 * is applied to the stored row: on code 0 its is_subscribing flips and only that row is redrawn,
 * otherwise the backend message is shown. followIndex holds just the last tap, so two quick taps
 * on different rows send both answers to the second row.
 */
package com.seltetix.score.main.biz.match.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.toolkit.base.fragment.BaseFragment
import com.pellario.lib.toolkit.widget.EmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.score.R
import com.seltetix.score.main.biz.match.adapter.AD_SubscribeSpecial
import com.seltetix.score.main.biz.match.model.PlanSpecial
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * My subscriptions, experts tab: the experts the user follows, page by page (pull to refresh,
 * load more); a row's follow button unfollows the expert (and follows again).
 */
class FG_SubscribeSpecial : BaseFragment() {

    private val viewModel: MatchViewModel by viewModel()
    private val list = ArrayList<PlanSpecial>()
    private var page = 1
    /** The row whose follow button was tapped last: the follow answer is for it. */
    private var followIndex = -1

    private val adapter by lazy {
        AD_SubscribeSpecial(list).apply {
            setEmptyView(EmptyView(mContext).apply {
                setTextWithIcon(getString(R.string.plan_subscribe_empty_special), R.drawable.ic_load_state_empty_default)
            })
            setOnItemChildClickListener { _, _, position ->
                followIndex = position
                // A null id is sent as an empty string.
                viewModel.followSpec(list[position].id ?: "")
            }
        }
    }

    private val refresh get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common)

    override fun getContentLayoutId() = R.layout.fg_my_follow

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common).adapter = adapter
        refresh.setOnRefreshListener {
            page = 1
            viewModel.getMySubscribeSpecials(page)
        }
        refresh.setOnLoadMoreListener {
            page++
            viewModel.getMySubscribeSpecials(page)
        }
    }

    override fun initData() {
        viewModel.mySubscribeSpecials.jsObserve(this, {
            if (page == 1) list.clear()
            it?.let { list.addAll(it) }
            adapter.notifyDataSetChanged()
            // an empty page is the last one
            refresh.setEnableLoadMore(!it.isNullOrEmpty())
        }, {
            // A failed load more steps page back so the next one asks for the same page again.
            if (page > 1) page--
            mContext.showToast(it)
        }, {
            refresh.finishRefresh()
            refresh.finishLoadMore()
        })
        viewModel.followSpecResult.observe(this, Observer {
            // getOrNull gives null when no row was tapped yet (-1) or when a refresh left fewer
            // rows. In that case only the message toast shows.
            val special = list.getOrNull(followIndex)
            if (it.code == 0 && special != null) {
                // A null flag counts as not following, so null or false becomes true and true
                // becomes false.
                special.is_subscribing = special.is_subscribing != true
                // Only this row is redrawn, with PAYLOAD_FOLLOW as its payload.
                adapter.notifyItemChanged(followIndex, AD_SubscribeSpecial.PAYLOAD_FOLLOW)
                mContext.showToast(if (special.is_subscribing == true) R.string.follow_success else R.string.follow_canceled)
            } else {
                mContext.showToast(it.msg)
            }
        })
        viewModel.getMySubscribeSpecials(page)
    }
}
