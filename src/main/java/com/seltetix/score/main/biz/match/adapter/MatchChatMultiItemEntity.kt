/*
 * Wraps one row of a match chat list: an integer view type plus the payload that type needs,
 * either a ChattingMsg, a system text or any data. getItemType hands the type to the multi-item
 * adapter so it can pick a layout.
 */
package com.seltetix.score.main.biz.match.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.score.main.biz.match.model.ChattingMsg

class MatchChatMultiItemEntity : MultiItemEntity {

    /**
     * Stays empty unless the String constructor built this item.
     */
    var systemMsg = ""
    private var mType = 0
    var chatMsg: ChattingMsg? = null
    var data: Any? = null

    constructor(mType: Int) {
        this.mType = mType
    }

    constructor(mType: Int, data: Any?) {
        this.mType = mType
        this.data = data
    }

    /**
     * A bare null as the second argument matches both this and the Any? constructor, so the call
     * must give it a type.
     */
    constructor(mType: Int, chatMsg: ChattingMsg?) {
        this.mType = mType
        this.chatMsg = chatMsg
    }

    constructor(msg: ChattingMsg) {
        this.mType = MATCH_CHAT_MSG
        this.chatMsg = msg
    }

    constructor(msg: String) {
        this.mType = MATCH_CHAT_SYSTEM
        this.systemMsg = msg
    }

    override fun getItemType(): Int {
        return mType
    }
}
