package com.pellario.lib.common.base.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pellario.lib.binding.ext.toast
import com.pellario.lib.binding.res.IdRes
import com.pellario.lib.binding.res.LayoutIds
import com.pellario.lib.toolkit.adapter.BaseRecyclerViewAdapter
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 必须实现 [convert] 和  [requestData] 方法
 */
abstract class RefreshListFragment<AT, T> : LazyLoadFragment(){
    protected val mAdapter: BaseRecyclerViewAdapter<AT> by lazy { getAdapter() }
    protected var mPageIndex = 1
    protected var mLoading = false
    protected var mRefresh = false

    override fun getContentLayoutId(): Int {
        return LayoutIds.layout_common_refresh_rlv
    }

    abstract fun requestData()

    abstract fun getAdapter(): BaseRecyclerViewAdapter<AT>

    abstract fun convert(list: List<T>): List<AT>

    fun onLoadSucceed(list: List<T>?) {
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
                requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).h(false)
                return
            }
            mAdapter.addData(convert(list))
            if (list.isNotEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).b()
            } else {
                requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).d()
            }
        }
    }

    fun onLoadFailed(msg: String?) {
        if (mAdapter.data.isEmpty() || mRefresh) {
            mAdapter.showLoadFailed()
        } else {
            if (!TextUtils.isEmpty(msg)) {
                toast(this, msg)
            }
            requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).h(false)
        }
    }

    fun onLoadCompleted() {
        mLoading = false
        requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).h()
    }

    override fun onViewInitiated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(IdRes.rlv_refresh_list_common).apply {
            setHasFixedSize(true)
            adapter = mAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).g(true)//是否启用下拉刷新功能
        requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).r(true)//是否启用上拉加载功能
        requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
    }

    fun requestData(refresh: Boolean) {
        if (mLoading) {
            requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).h()
            requireView().findViewById<SmartRefreshLayout>(IdRes.refresh_layout_common).b()
            return
        }
        mRefresh = refresh
        mLoading = true
        mPageIndex = if (!refresh) ++mPageIndex else 1
        requestData()
    }
}
