package com.seltetix.score.main.biz.match.ui

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.text.SpannableString
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellario.lib.datetime.CacheManager
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.setDialogFromBottom
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.ext.showToast
import com.seltetix.commonjisu.vm.CommonViewModel
import com.seltetix.emoji.Emoji
import com.seltetix.emoji.EmojiParser
import com.seltetix.score.main.biz.match.adapter.MatchChatAdapter
import com.seltetix.score.main.biz.match.adapter.MatchChatMultiItemEntity
import com.seltetix.score.main.biz.match.adapter.DialogStringTitle
import com.seltetix.score.main.biz.match.adapter.MATCH_CHAT_JISU_NEWS
import com.seltetix.score.main.biz.match.adapter.MATCH_CHAT_SYSTEM
import com.seltetix.score.main.biz.match.adapter.MATCH_CHAT_WELCOME
import com.seltetix.score.main.biz.match.adapter.MatchDialogAdapter
import com.seltetix.score.main.biz.match.model.MatchChatBlockData
import com.seltetix.score.main.biz.match.model.MatchChatGiftItem
import com.seltetix.score.main.biz.match.model.MatchChatGiftSent
import com.seltetix.score.main.biz.match.model.ChattingMsg
import com.seltetix.commonjisu.team.MatchPageType
import com.google.gson.Gson
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.res.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 聊天: the match's chat messages, loaded whenever the chat page is shown, and the input that
 * opens the edit popup (typed text or a hot phrase). Sending needs a login; an empty message is
 * not sent.
 */
class MatchDetailChattingFragment : LazyLoadFragment() {

    private val viewModel: MatchViewModel by viewModel()
    /** Reports (and with it blocks) a sender on the backend. */
    private val commonViewModel: CommonViewModel by lazy(CommonViewModelInitializer(this, null, null))
    private val matchId by delegateExtra("matchId", "")
    val game_id by delegateExtra("gameId", 1)
    /** The message being written: typed in the edit popup, emojis added from the emoji pages. */
    private var textMsg = ""
    private val emojiFragment: MatchDetailChattingEmojiFragment by lazy(EmojiFragmentInitializer(this))
    /** Made when first shown, with the hot phrases the messages brought. */
    private val hotFragment: MatchDetailChattingHotFragment by lazy(ChatHotFragmentInitializer(this))
    /** The block-type panel, made when first shown. */
    private val blockFragment: MatchDetailChattingBlockFragment by lazy(ChatBlockFragmentInitializer(this))
    private var giftFragment: MatchDetailChattingGiftFragment? = null
    /** The gold taken for the gift being sent, given back if the backend refuses it. */
    private var giftGold = 0
    /** The sender being reported, blocked here too once the backend took the report. */
    private var reportedUid: String? = null
    private var mDialog: Dialog? = null
    val spHelper by lazy { ChatBlockTypePrefs(requireContext().getSharedPreferences(PREFS_CHAT, 0)) }
    /** The kinds of chat item that can be hidden (ids: the list's item types), those hidden as saved. */
    val mBlockTypeList: ArrayList<MatchChatBlockData> by lazy {
        val saved = spHelper.load().split(",")
        arrayListOf(
            MatchChatBlockData(MATCH_CHAT_SYSTEM, getString(R.string.match_chat_block_type_system)),
            MatchChatBlockData(MATCH_CHAT_WELCOME, getString(R.string.match_chat_block_type_welcome)),
            MatchChatBlockData(MATCH_CHAT_JISU_NEWS, getString(R.string.match_chat_block_type_news))
        ).onEach { it.selected = it.id.toString() in saved }
    }
    /** The item types hidden now. */
    private val hiddenTypes = HashSet<Int>()
    private val list = ArrayList<MatchChatMultiItemEntity>()
    val hotList = ArrayList<String>()
    /** The uids of the senders blocked on this device. */
    val blockList: MutableSet<String> by lazy {
        HashSet(requireContext().getSharedPreferences(PREFS_CHAT, 0).getStringSet(KEY_BLOCKED, emptySet()) ?: emptySet())
    }
    private val adapter by lazy { MatchChatAdapter(list, UserProviderClient.getUserGroupId() ?: 0) }

    override fun getContentLayoutId() = R.layout.fg_match_detail_chat

    private val messages: RecyclerView
        get() = requireView().findViewById(R.id.rcv_match_chat)

    override fun initView() {
        super.initView()
        messages.layoutManager = LinearLayoutManager(requireContext())
        messages.adapter = adapter
        viewModel.matchChatMessages.mutObserve(this) { chat ->
            list.clear()
            chat?.list?.forEach { list.add(MatchChatMultiItemEntity(it)) }
            list.removeAll(BlockReportFilter(BlockReportContext(this)))
            list.removeAll { it.itemType in hiddenTypes }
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
                .setItems(arrayOf(getString(R.string.match_chat_block))) { _, _ -> BlockReportContext(this).block(msg.uid) }
                .setNegativeButton(getString(R.string.match_chat_report), BlockReportClickListener(msg.content, this, msg))
                .show()
        }
        requireView().findViewById<TextView>(R.id.tv_match_chat_input).setOnClickListener {
            val edit = MatchChattingEditFragment.newInstance(hotList, MatchChattingEditFragment.EDIT_POPUP_TYPE_SOFT, textMsg)
            edit.inputCallBack = { showText(it) }
            edit.sendMsgCallBack = { text, type -> sendMsg(type, text) }
            edit.show(childFragmentManager, "chat_edit")
        }
        requireView().findViewById<View>(R.id.iv_match_chat_emoji).setOnClickListener { togglePanel(emojiFragment) }
        requireView().findViewById<View>(R.id.iv_match_chat_hot).setOnClickListener { togglePanel(hotFragment) }
        requireView().findViewById<View>(R.id.iv_match_chat_block).setOnClickListener { togglePanel(blockFragment) }
        showCurrentBlockType(ArrayList(mBlockTypeList.filter { it.selected }))
        // a reported sender's messages are left out by the backend from now on, and their pushed ones here
        commonViewModel.blockUserResult.observe(this) {
            if (it.code == 0) {
                showToast(getString(R.string.match_chat_report_done))
                BlockReportContext(this).block(reportedUid)
                fetchMessages()
            } else {
                showToast(it.msg)
            }
        }
        // the gift pages read the gifts from the cache
        requireView().findViewById<View>(R.id.iv_match_chat_gift).setOnClickListener { viewModel.getChatGifts() }
        viewModel.chatGifts.mutObserve(this, { gifts ->
            CacheManager.get(requireContext()).put(KEY_GIFTS, gifts)
            // the gift pages show the user's gold as the backend knows it
            if ((gifts?.gold ?: -1) >= 0) UserProviderClient.setUserGold(gifts?.gold)
            giftFragment = MatchDetailChattingGiftFragment.instance(game_id).apply {
                sendGiftAction = { gift, num -> sendGift(gift, num) }
            }
            giftFragment?.show(childFragmentManager, "chat_gift")
        }, { showToast(it) })
        viewModel.chatGiftSent.mutObserve(this, { sent ->
            if (sent == null) return@mutObserve
            if (giftFragment?.view != null) giftFragment?.setGold(sent.gold) else if (sent.gold >= 0) UserProviderClient.setUserGold(sent.gold)
            if (MATCH_CHAT_SYSTEM !in hiddenTypes) {
                list.add(MatchChatMultiItemEntity(getString(R.string.match_chat_gift_sent, sent.name, sent.gift, sent.num)))
                adapter.notifyItemInserted(list.lastIndex)
                messages.scrollToPosition(list.lastIndex)
            }
        }, {
            UserProviderClient.addUserGold(giftGold)
            showToast(it)
        })
        requireView().findViewById<View>(R.id.tv_match_chat_send).setOnClickListener {
            sendMsg(MatchChattingEditFragment.EDIT_POPUP_TYPE_SOFT, textMsg)
        }
    }

    /** The panel below the input shows [page] (emoji pages or hot phrases), or hides if it already does. */
    private fun togglePanel(page: Fragment) {
        val panel = requireView().findViewById<View>(R.id.fl_match_chat_panel)
        if (panel.visibility == View.VISIBLE && page.isAdded) {
            panel.visibility = View.GONE
        } else {
            if (!page.isAdded) {
                childFragmentManager.beginTransaction().replace(R.id.fl_match_chat_panel, page).commitNow()
            }
            panel.visibility = View.VISIBLE
        }
    }

    /** Hides the hot phrases panel (after one was sent). */
    fun hideCharHot() {
        requireView().findViewById<View>(R.id.fl_match_chat_panel).visibility = View.GONE
    }

    /** Shows [text] as the message being written, its "[name]"s drawn as emojis. */
    private fun showText(text: String) {
        textMsg = text
        val input = requireView().findViewById<TextView>(R.id.tv_match_chat_input)
        input.text = EmojiParser.getInstance().parserReplaceEmoji(requireContext(), SpannableString(text), input.textSize.toInt(), input.textSize)
    }

    /** Shows the report reasons of a message ([list]) under [title]; a picked reason reports its sender. */
    fun showDialog(title: String, list: ArrayList<DialogStringTitle>) {
        mDialog?.dismiss()
        val dialog = Dialog(requireContext(), R.style.FromBottomDialogStyle)
        setDialogFromBottom(dialog)
        val view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_bottom_recyclerview, null)
        view.findViewById<TextView>(R.id.tv_dialog_cancel).setOnClickListener { mDialog?.dismiss() }
        view.findViewById<TextView>(R.id.tv_dialog_title).text = title
        val dialogAdapter = MatchDialogAdapter(list)
        dialogAdapter.setOnItemClickListener { _, _, position ->
            mDialog?.dismiss()
            report(list[position], position + 1)
        }
        view.findViewById<RecyclerView>(R.id.rcv_dialog).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.rcv_dialog).adapter = dialogAdapter
        dialog.setContentView(view)
        dialog.show()
        mDialog = dialog
    }

    /** Reports the sender of [reason]'s message for reason [type] (1 advertising, 2 flooding, 3 attack); needs a login. */
    private fun report(reason: DialogStringTitle, type: Int) {
        if (!UserProviderClient.isLoggedIn()) {
            RouteFactory.buildPostcard("/user/login_fake").navigation(requireContext())
            return
        }
        reportedUid = reason.uid
        commonViewModel.blockUser(reason.uid ?: "", type)
    }

    /** Hides the chat items of the block types in [list] (and shows which ones), the others shown again on the next load. */
    fun showCurrentBlockType(list: ArrayList<MatchChatBlockData>) {
        hiddenTypes.clear()
        list.forEach { hiddenTypes.add(it.id) }
        requireView().findViewById<TextView>(R.id.tv_match_chat_block_type).apply {
            text = getString(R.string.match_chat_block_type_shown, list.joinToString(", ") { it.name ?: "" })
            visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        removeMessages { it.itemType in hiddenTypes }
    }

    /** Sends [num] of [gift] (its gold already taken by the gift pages); needs a login. */
    private fun sendGift(gift: MatchChatGiftItem?, num: Int) {
        if (!UserProviderClient.isLoggedIn()) {
            RouteFactory.buildPostcard("/user/login_fake").navigation(requireContext())
            return
        }
        val id = gift?.id ?: return
        giftGold = (gift.gold ?: 0) * num
        viewModel.sendChatGift(matchId, id, num)
    }

    fun saveBlockList() {
        requireContext().getSharedPreferences(PREFS_CHAT, 0).edit().putStringSet(KEY_BLOCKED, HashSet(blockList)).apply()
    }

    /**
     * A chat item pushed on the match's chat topic (MatchPageType [type], its JSON [json]: a message,
     * a gift sent, a welcome or a news line) goes at the end, unless its kind is hidden, its sender
     * blocked or reported, or it is the user's own (shown when it was sent).
     */
    fun addPushed(type: Int, json: String) {
        if (view == null) return
        val me = UserProviderClient.getUserId()
        val item = when (type) {
            MatchPageType.MATCH_CHAT.code -> Gson().fromJson(json, ChattingMsg::class.java).takeIf { it.uid != me }?.let { MatchChatMultiItemEntity(it) }
            MatchPageType.MATCH_CHAT_GIFT.code -> Gson().fromJson(json, MatchChatGiftSent::class.java).takeIf { it.uid != me }
                ?.let { MatchChatMultiItemEntity(getString(R.string.match_chat_gift_sent, it.name, it.gift, it.num)) }
            MatchPageType.MATCH_CHAT_WELCOME.code -> MatchChatMultiItemEntity(MATCH_CHAT_WELCOME, Gson().fromJson(json, ChattingMsg::class.java))
            else -> MatchChatMultiItemEntity(MATCH_CHAT_JISU_NEWS, Gson().fromJson(json, ChattingMsg::class.java))
        }
        if (item == null || item.itemType in hiddenTypes || BlockReportFilter(BlockReportContext(this)).invoke(item)) return
        list.add(item)
        adapter.notifyItemInserted(list.lastIndex)
        messages.scrollToPosition(list.lastIndex)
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
        private const val KEY_GIFTS = "ACACHE_MATCH_GIFT"

        fun getInstance(matchId: String, gameId: Int) = MatchDetailChattingFragment().apply {
            arguments = Bundle().apply { putString("matchId", matchId); putInt("gameId", gameId) }
        }
    }
}

/** The block types hidden in the chat, saved as their ids joined by commas ("1,3"). */
class ChatBlockTypePrefs(private val sp: SharedPreferences) {
    fun save(blockTypes: String) {
        sp.edit().putString(KEY_BLOCK_TYPES, blockTypes).apply()
    }

    fun load(): String = sp.getString(KEY_BLOCK_TYPES, "") ?: ""

    private companion object {
        const val KEY_BLOCK_TYPES = "block_types"
    }
}
