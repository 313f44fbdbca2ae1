package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import android.text.SpannableString
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.ext.showToast
import com.seltetix.emoji.Emoji
import com.seltetix.emoji.EmojiParser
import com.seltetix.score.main.biz.match.adapter.MatchChatAdapter
import com.seltetix.score.main.biz.match.adapter.MatchChatMultiItemEntity
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.res.ResourceIds
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 聊天: the match's chat messages, loaded whenever the chat page is shown, and the input that
 * opens the edit popup (typed text or a hot phrase). Sending needs a login; an empty message is
 * not sent.
 */
class MatchDetailChattingFragment : LazyLoadFragment() {

    private val viewModel: MatchViewModel by viewModel()
    private val matchId by delegateExtra("matchId", "")
    val game_id by delegateExtra("gameId", 1)
    /** The message being written: typed in the edit popup, emojis added from the emoji pages. */
    private var textMsg = ""
    private val emojiFragment: MatchDetailChattingEmojiFragment by lazy(EmojiFragmentInitializer(this))
    /** Made when first shown, with the hot phrases the messages brought. */
    private val hotFragment: MatchDetailChattingHotFragment by lazy(ChatHotFragmentInitializer(this))
    private val list = ArrayList<MatchChatMultiItemEntity>()
    val hotList = ArrayList<String>()
    /** The uids of the senders blocked on this device. */
    val blockList: MutableSet<String> by lazy {
        HashSet(requireContext().getSharedPreferences(PREFS_CHAT, 0).getStringSet(KEY_BLOCKED, emptySet()) ?: emptySet())
    }
    private val adapter by lazy { MatchChatAdapter(list, UserProviderClient.getUserGroupId() ?: 0) }

    override fun getContentLayoutId() = ResourceIds.LayoutIds.fg_match_detail_chat

    private val messages: RecyclerView
        get() = requireView().findViewById(ResourceIds.ViewIds.rcv_match_chat)

    override fun initView() {
        super.initView()
        messages.layoutManager = LinearLayoutManager(requireContext())
        messages.adapter = adapter
        viewModel.matchChatMessages.mutObserve(this) { chat ->
            list.clear()
            chat?.list?.forEach { list.add(MatchChatMultiItemEntity(it)) }
            list.removeAll(BlockRepostFilter2(BlockRepostContext(this)))
            hotList.clear()
            hotList.addAll(chat?.hot ?: arrayListOf())
            adapter.notifyDataSetChanged()
            messages.scrollToPosition(list.lastIndex)
        }
        viewModel.chatSendData.mutObserve(this, { msg ->
            if (msg != null) {
                list.add(MatchChatMultiItemEntity(msg))
                adapter.notifyItemInserted(list.lastIndex)
                messages.scrollToPosition(list.lastIndex)
            }
        }, { showToast(it) })
        // a sender's name offers to block them
        adapter.clickUserNameAction = { msg ->
            AlertDialog.Builder(requireContext())
                .setTitle(msg.name)
                .setItems(arrayOf(getString(ResourceIds.StringRes2.match_chat_block))) { _, _ -> BlockRepostContext(this).block(msg.uid) }
                .show()
        }
        requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_match_chat_input).setOnClickListener {
            val edit = MatchChattingEditFragment.newInstance(hotList, MatchChattingEditFragment.EDIT_POPUP_TYPE_SOFT, textMsg)
            edit.inputCallBack = { showText(it) }
            edit.sendMsgCallBack = { text, type -> sendMsg(type, text) }
            edit.show(childFragmentManager, "chat_edit")
        }
        requireView().findViewById<View>(ResourceIds.ViewIds.iv_match_chat_emoji).setOnClickListener { togglePanel(emojiFragment) }
        requireView().findViewById<View>(ResourceIds.ViewIds.iv_match_chat_hot).setOnClickListener { togglePanel(hotFragment) }
        requireView().findViewById<View>(ResourceIds.ViewIds.tv_match_chat_send).setOnClickListener {
            sendMsg(MatchChattingEditFragment.EDIT_POPUP_TYPE_SOFT, textMsg)
        }
    }

    /** The panel below the input shows [page] (emoji pages or hot phrases), or hides if it already does. */
    private fun togglePanel(page: Fragment) {
        val panel = requireView().findViewById<View>(ResourceIds.ViewIds.fl_match_chat_panel)
        if (panel.visibility == View.VISIBLE && page.isAdded) {
            panel.visibility = View.GONE
        } else {
            if (!page.isAdded) {
                childFragmentManager.beginTransaction().replace(ResourceIds.ViewIds.fl_match_chat_panel, page).commitNow()
            }
            panel.visibility = View.VISIBLE
        }
    }

    /** Hides the hot phrases panel (after one was sent). */
    fun hideCharHot() {
        requireView().findViewById<View>(ResourceIds.ViewIds.fl_match_chat_panel).visibility = View.GONE
    }

    /** Shows [text] as the message being written, its "[name]"s drawn as emojis. */
    private fun showText(text: String) {
        textMsg = text
        val input = requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_match_chat_input)
        input.text = EmojiParser.getInstance().parserReplaceEmoji(requireContext(), SpannableString(text), input.textSize.toInt(), input.textSize)
    }

    fun saveBlockList() {
        requireContext().getSharedPreferences(PREFS_CHAT, 0).edit().putStringSet(KEY_BLOCKED, HashSet(blockList)).apply()
    }

    /** Takes the messages [which] picks out of the list. */
    fun removeMessages(which: (MatchChatMultiItemEntity) -> Boolean) {
        if (list.removeAll(which)) adapter.notifyDataSetChanged()
    }

    /** A picked emoji goes at the end of the message being written. */
    fun addEmoji(emoji: Emoji) {
        showText(textMsg + emoji.name)
    }

    /** The delete key removes the last emoji, or else the last character. */
    fun delEmoji() {
        if (textMsg.isEmpty()) return
        val lastEmoji = Regex("\\[[a-zA-Z0-9%_]+\\]$").find(textMsg)
        showText(textMsg.substring(0, lastEmoji?.range?.first ?: textMsg.length - 1))
    }

    /** Sends [text], typed or a hot phrase as [type] says (MatchChattingEditFragment.EDIT_POPUP_TYPE_*). */
    fun sendMsg(type: Int, text: String) {
        if (text.isBlank()) return
        if (!UserProviderClient.isLoggedIn()) {
            RouteFactory.buildPostcard("/user/login_fake").navigation(requireContext())
            return
        }
        viewModel.sendChatMessage(matchId, text.trim())
        if (type == MatchChattingEditFragment.EDIT_POPUP_TYPE_SOFT) showText("")
    }

    override fun fetchData() {
        super.fetchData()
        fetchMessages()
    }

    /** Reloads the messages once the page has its view. */
    fun fetchMessages() {
        if (view != null) viewModel.getMatchChatMessages(matchId)
    }

    companion object {
        private const val PREFS_CHAT = "match_chat"
        private const val KEY_BLOCKED = "blocked_uids"

        fun getInstance(matchId: String, gameId: Int) = MatchDetailChattingFragment().apply {
            arguments = Bundle().apply { putString("matchId", matchId); putInt("gameId", gameId) }
        }
    }
}
