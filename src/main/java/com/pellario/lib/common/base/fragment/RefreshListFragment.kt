/*
 * Runs a pull-to-refresh, paged RecyclerView list. Refresh and load-more gestures go through
 * requestData(Boolean), which sets the mode and page and then calls the subclass's requestData().
 * The subclass then reports through onLoadSucceed or onLoadFailed, and must also call
 * onLoadCompleted: mLoading stays true until then, and every later gesture is ended without a
 * request.
 */
package com.pellario.lib.common.base.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pellario.lib.common.R
import com.pellario.lib.common.ext.toast
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 必须实现 [convert] 和  [requestData] 方法
 */
abstract class RefreshListFragment<AT, T> : LazyLoadFragment(){
    /**
     * Created from getAdapter() on first access, normally in onViewInitiated, and reused
     * afterwards.
     */
    protected val mAdapter: BaseRecyclerViewAdapter<AT> by lazy { getAdapter() }
    /**
     * Page to request: 1 on refresh, raised by one per load-more and lowered again when that
     * load-more fails.
     */
    protected var mPageIndex = 1
    protected var mLoading = false
    protected var mRefresh = false

    override fun getContentLayoutId(): Int {
        return R.layout.layout_common_refresh_rlv
    }

    abstract fun requestData()

    abstract fun getAdapter(): BaseRecyclerViewAdapter<AT>

    abstract fun convert(list: List<T>): List<AT>

    fun onLoadSucceed(list: List<T>?) {
        // A refresh replaces the list or shows the failed or empty state, while a load-more
        // appends.
        if (mRefresh) {
            if (list == null) {
                mAdapter.showLoadFailed()
            } else if (list.isEmpty()) {
                mAdapter.showLoadingEmpty()
            } else {
                mAdapter.setNewData(convert(list))
            }
        } else {
            if (list == null) {
                // Undo the increment so the next load-more asks for the same page, e.g. a failed
                // request for page 3 puts it back to 2, and the next load-more asks for 3 again.
                mPageIndex--
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishLoadMore(false)
                return
            }
            mAdapter.addData(convert(list))
            if (list.isNotEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishLoadMore()
            } else {
                // An empty page is still passed to addData, then the footer switches to the
                // no-more-data state.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishLoadMoreWithNoMoreData()
            }
        }
    }

    fun onLoadFailed(msg: String?) {
        if (!mRefresh) {
            mPageIndex--
        }
        // With nothing shown yet, or on a failed refresh, the failed state replaces the list;
        // otherwise existing items stay and only a non-empty message is toasted.
        if (mAdapter.data.isEmpty() || mRefresh) {
            mAdapter.showLoadFailed()
        } else {
            if (!TextUtils.isEmpty(msg)) {
                toast(requireContext(), msg)
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishLoadMore(false)
        }
    }

    fun onLoadCompleted() {
        mLoading = false
        // Only the refresh header is finished here; the load-more footer is finished in
        // onLoadSucceed and onLoadFailed.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishRefresh()
    }

    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.rlv_refresh_list_common).apply {
            setHasFixedSize(true)
            adapter = mAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).setEnableRefresh(true)//是否启用下拉刷新功能
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).setEnableLoadMore(true)//是否启用上拉加载功能
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
    }

    fun requestData(refresh: Boolean) {
        // A request is still running, so end both indicators to keep the gesture from hanging, and
        // drop this one.
        if (mLoading) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_common).finishLoadMore()
            return
        }
        mRefresh = refresh
        mLoading = true
        mPageIndex = if (!refresh) ++mPageIndex else 1
        requestData()
    }
}
