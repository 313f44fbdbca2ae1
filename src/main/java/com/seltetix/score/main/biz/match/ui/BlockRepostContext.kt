package com.seltetix.score.main.biz.match.ui

/**
 * Blocking from the chat: the blocked senders' uids are kept on the device, and their messages
 * leave the chat's list (BlockRepostFilter1 now, BlockRepostFilter2 whenever the list is reloaded).
 */
internal class BlockRepostContext(val host: MatchDetailChattingFragment) {

    /** Blocks the sender [uid]: saved, and their messages are taken out of the list. */
    fun block(uid: String?) {
        if (uid.isNullOrEmpty()) return
        host.blockList.add(uid)
        host.saveBlockList()
        host.removeMessages(BlockRepostFilter1(this))
    }
}
