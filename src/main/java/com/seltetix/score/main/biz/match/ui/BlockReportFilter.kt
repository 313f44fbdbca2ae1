/*
 * A predicate over chat list items that picks out chat messages from blocked senders.
 */
package com.seltetix.score.main.biz.match.ui

import com.seltetix.score.main.biz.match.adapter.MATCH_CHAT_MSG
import com.seltetix.score.main.biz.match.adapter.MatchChatMultiItemEntity

internal class BlockReportFilter(private val owner: BlockReportContext) :
    (MatchChatMultiItemEntity) -> Boolean {
    override fun invoke(item: MatchChatMultiItemEntity): Boolean {
        // Non-message item types always return false, and message senders are matched by uid
        // against the host's blockList.
        return item.itemType == MATCH_CHAT_MSG && owner.host.blockList.contains(item.chatMsg?.uid)
    }
}
