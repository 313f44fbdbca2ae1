/*
 * Shows a list of chat phrases, received through the fragment arguments, in a wrapping flex
 * layout, and passes a tapped phrase to the host through sendMsgCallBack with 2 as the second
 * argument. Build it with instance so that initView can read the list back.
 */
package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.seltetix.score.main.biz.match.adapter.MatchChatHotAdapter
import com.seltetix.score.res.R
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment

class MatchDetailChattingHotFragment : LazyLoadFragment() {

    /**
     * The adapter holds this same list, so initView refills it in place rather than replacing it.
     */
    private val hotList = arrayListOf<String>()
    var sendMsgCallBack:((String,Int)->Unit)? = null

    private val hotAdapter: MatchChatHotAdapter by lazy {
        MatchChatHotAdapter(hotList)
    }

    companion object {
        /**
         * Stores the list under the "hot" key that initView reads back.
         */
        fun instance(hot: ArrayList<String>): MatchDetailChattingHotFragment {
            val fragment = MatchDetailChattingHotFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("hot", hot)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fg_match_chat_hot
    }

    override fun initView() {
        super.initView()
        hotList.clear()
        // With no arguments or no "hot" entry, the list stays empty.
        hotList.addAll(arguments?.getStringArrayList("hot") ?: arrayListOf())

        //设置流式自动部类
        view!!.findViewById<RecyclerView?>(R.id.rcv_match_chatting_hot)?.layoutManager =
            FlexboxLayoutManager(context)

        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val string = hotList[position]
            // Nothing is sent when no callback has been set.
            sendMsgCallBack?.invoke(string,2)
        }
        view!!.findViewById<RecyclerView?>(R.id.rcv_match_chatting_hot)?.adapter =
            hotAdapter
    }

}
