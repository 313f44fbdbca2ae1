/*
 * Builds the report-type choices when the block/report dialog button is clicked, and hands them to
 * the hosting chat fragment to show as a second dialog. Each of the three choices starts
 * unselected and carries the sender uid from the chat message plus the message text, so whichever
 * entry is picked knows what is being reported.
 */
package com.seltetix.score.main.biz.match.ui

import android.content.DialogInterface
import com.seltetix.score.main.biz.match.adapter.DialogStringTitle
import com.seltetix.score.main.biz.match.model.ChattingMsg
import com.seltetix.score.res.R

internal class BlockReportClickListener(
    private val msgContent: String?,
    private val host: MatchDetailChattingFragment,
    private val chatData: ChattingMsg?
) :
    DialogInterface.OnClickListener {
    /**
     * The which index is ignored, so any dialog button wired to this listener opens the same list.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val list = arrayListOf<DialogStringTitle>()
        list.add(
            DialogStringTitle(
                isClick = false,
                title = host.getString(R.string.match_chat_report_ad),
                uid = chatData?.uid,
                content = msgContent
            )
        )
        list.add(
            DialogStringTitle(
                isClick = false,
                title = host.getString(R.string.match_chat_report_full),
                uid = chatData?.uid,
                content = msgContent
            )
        )
        list.add(
            DialogStringTitle(
                isClick = false,
                title = host.getString(R.string.match_chat_report_attack),
                uid = chatData?.uid,
                content = msgContent
            )
        )
        host.showDialog(
            host.getString(
                R.string.match_chat_report_type
            ), list
        )
    }
}
