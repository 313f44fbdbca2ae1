/*
 * Lists blocked users. The observer on CommonViewModel.blockList appends each result to list,
 * which the adapter reads directly, then notifies the adapter and toggles the empty note.
 */
package com.seltetix.score.user.func.info

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.vm.BlockUser
import com.seltetix.commonjisu.vm.CommonViewModel
import com.seltetix.score.user.R
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The users this user blocked in the match chat, as the mine tab's "Blocked users" row opens them. */
@Route(path = "/user/my_block", extras = 1)
class MyBlockActivity : MultipleLanActivity() {

    private val viewModel: CommonViewModel by viewModel()
    /**
     * The adapter shares this list, so every change has to be followed by notifyDataSetChanged, as
     * showList does.
     */
    private val list = ArrayList<BlockUser>()
    /**
     * Built lazily, on first use in initView.
     */
    private val adapter by lazy {
        object : BaseQuickAdapter<BlockUser, BaseViewHolder>(R.layout.item_my_block, list) {
            override fun convert(helper: BaseViewHolder, item: BlockUser?) {
                helper.setText(R.id.tv_my_block_name, item?.name)
            }
        }
    }

    override fun getContentLayoutId() = R.layout.ac_my_block

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.my_block)
        findViewById<RecyclerView>(R.id.rv_my_block).adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.blockList.jsObserve(this, {
            // Results are appended rather than swapped in. A null result adds nothing but still
            // updates the empty note.
            list.addAll(it ?: emptyList())
            showList()
        }, { toast(it) })
        // Only page 1 is requested; no later page is asked for.
        viewModel.getBlockList(1)
    }

    private fun showList() {
        adapter.notifyDataSetChanged()
        findViewById<View>(R.id.tv_my_block_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
