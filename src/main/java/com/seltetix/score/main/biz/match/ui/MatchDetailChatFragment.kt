package com.seltetix.score.main.biz.match.ui

import android.os.Bundle
import com.seltetix.score.main.biz.match.model.MatchChatMessage

/** 聊天: the match's chat messages, loaded whenever the chat page is shown. */
class MatchDetailChatFragment : MatchDetailListFragment<MatchChatMessage>() {

    override fun data() = viewModel.matchChatMessages

    override fun load() = viewModel.getMatchChatMessages(matchId)

    override fun line(item: MatchChatMessage) = "${item.user.orEmpty()}: ${item.content.orEmpty()}"

    /** Reloads the messages once the page has its view. */
    fun fetchMessages() {
        if (view != null) load()
    }

    companion object {
        fun getInstance(matchId: String) = MatchDetailChatFragment().apply {
            arguments = Bundle().apply { putString("matchId", matchId) }
        }
    }
}
