/*
 * Shows a list of chat block options passed in through the fragment arguments, lets the user
 * toggle each row's checkbox, and reports the selected items back to the host. instance() must
 * supply the list before the view is set up, because initView reads it from the arguments. The
 * fragment and its adapter share one list. Each tap sends a fresh copy of that list's selected
 * items through selectedBlockTypeAction.
 */
package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.commonjisu.view.DivideLineDecoration
import com.seltetix.score.main.biz.match.adapter.MatchChatBlockAdapter
import com.seltetix.score.main.biz.match.model.MatchChatBlockData
import com.seltetix.score.res.R
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment

class MatchDetailChattingBlockFragment : LazyLoadFragment() {

    private val blockList = arrayListOf<MatchChatBlockData>()
    /**
     * Lazy, so the adapter is built around the same blockList instance that initView later fills.
     */
    private val blockAdapter: MatchChatBlockAdapter by lazy { MatchChatBlockAdapter(blockList) }
    /**
     * Set by the host and invoked after every row tap; if it is null, taps only flip the checkbox.
     */
    var selectedBlockTypeAction: ((data: ArrayList<MatchChatBlockData>) -> Unit)? = null


    override fun getContentLayoutId(): Int {
        return R.layout.fg_match_chat_block_type
    }

    override fun initView() {
        super.initView()

        blockList.clear()
        // A missing argument falls back to an empty list, so the recycler shows no rows.
        blockList.addAll(arguments?.getParcelableArrayList<MatchChatBlockData>(KEY_BLOCK_TYPE) ?: arrayListOf())

        requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_block)?.let { rcv ->
            rcv.layoutManager = LinearLayoutManager(rcv.context)
            rcv.addItemDecoration(DivideLineDecoration())
        }

        blockAdapter.setOnItemClickListener { a, v, position ->
            val cb = a.getViewByPosition(
                requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_block),
                position, R.id.cb_chat_block_check
            ) as? CheckBox
            // Inverts the checkbox's current state; if the row view is not found, the null-safe
            // call skips the toggle.
            cb?.isChecked = !((a.getViewByPosition(
                requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_block),
                position, R.id.cb_chat_block_check
            ) as? CheckBox)?.isChecked ?: false)

            //返回
            selectedBlockTypeAction?.invoke(arrayListOf<MatchChatBlockData>().apply {
                // Copies into a new list, so the receiver holds its own list rather than blockList
                // itself.
                addAll(blockList.filter { it.selected })
            })
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_match_chatting_block)?.let { rcv ->
            rcv.adapter = blockAdapter
        }

    }


    companion object {

        private const val KEY_BLOCK_TYPE = "block"

        /**
         * Stores the list under KEY_BLOCK_TYPE before the fragment is attached, which is where
         * initView expects to find it.
         */
        fun instance(block: ArrayList<MatchChatBlockData>) = MatchDetailChattingBlockFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(KEY_BLOCK_TYPE, block)
            }
        }
    }

}
