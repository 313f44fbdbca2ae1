/*
 * Observes UserViewModel.goldDetail and appends each delivered page to list, the same ArrayList
 * the adapter holds. An empty-state text shows while that list has nothing, and a failed request
 * only shows a toast.
 */
package com.seltetix.score.user.func.member

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.pellario.lib.rx.ext.toast
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.GoldDetail
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.rx.ext.jsObserve
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The user's gold changes, newest first, as the recharge page's detail link opens them. */
@Route(path = "/user/member/gold_detail", extras = 1)
class GoldDetailActivity : MultipleLanActivity() {

    private val viewModel: UserViewModel by viewModel()
    private val list = ArrayList<GoldDetail>()
    /**
     * Lazy, so the adapter wraps list when initView first reads it.
     */
    private val adapter by lazy { GoldDetailAdapter(list) }

    override fun getContentLayoutId() = R.layout.ac_gold_detail

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.gold_detail)
        findViewById<RecyclerView>(R.id.rv_gold_detail).adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.goldDetail.jsObserve(this, {
            // Pages are appended, not replaced; a null answer or a null list adds nothing, so the
            // empty text appears.
            list.addAll(it?.list ?: emptyList())
            adapter.notifyDataSetChanged()
            findViewById<View>(R.id.tv_gold_detail_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }, { toast(it) })
        // Only the first page is requested.
        viewModel.getGoldDetail(1)
    }
}
