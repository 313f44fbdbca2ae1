package com.seltetix.score.main.biz.match.ui

/**
 * Blocking from the chat: the blocked senders' uids are kept on the device, and their messages
 * leave the chat's list (now, and whenever the list is reloaded).
 */
internal class BlockReportContext(val host: MatchDetailChattingFragment) {

    /** Blocks the sender [uid]: saved, and their messages are taken out of the list. */
    fun block(uid: String?) {
        if (uid.isNullOrEmpty()) return
        host.blockList.add(uid)
        host.saveBlockList()
        host.removeMessages(BlockReportFilter(this))
    }
}
