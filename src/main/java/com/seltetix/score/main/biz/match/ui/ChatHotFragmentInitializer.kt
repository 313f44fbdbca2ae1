/*
 * Creates the hot-message fragment from the host's hotList. Picking a message sends it through the
 * host and then hides the hot panel.
 */
package com.seltetix.score.main.biz.match.ui

internal class ChatHotFragmentInitializer(private val host: MatchDetailChattingFragment) :
    () -> MatchDetailChattingHotFragment {
    override fun invoke(): MatchDetailChattingHotFragment {
        return MatchDetailChattingHotFragment.instance(host.hotList).apply {
            sendMsgCallBack = { msg, type ->
                this@ChatHotFragmentInitializer.host.sendMsg(type, msg)
                this@ChatHotFragmentInitializer.host.hideCharHot()
            }
        }
    }
}
