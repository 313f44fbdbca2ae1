/*
 * Creates the block-type fragment from the host's mBlockTypeList and wires its selection callback
 * to store and display the chosen types.
 */
package com.seltetix.score.main.biz.match.ui

internal class ChatBlockFragmentInitializer(private val host: MatchDetailChattingFragment) :
    () -> MatchDetailChattingBlockFragment {
    override fun invoke(): MatchDetailChattingBlockFragment {
        return MatchDetailChattingBlockFragment.instance(host.mBlockTypeList).apply {
            // The chosen ids are joined with commas, so ids 2 and 5 give "2,5" and an empty
            // selection gives "". That string is saved through spHelper before the host shows the
            // list.
            selectedBlockTypeAction = { list ->
                val builder = StringBuilder()
                list.forEachIndexed { index, matchChatBlockData ->
                    if (index != 0) {
                        builder.append(",")
                    }
                    builder.append(matchChatBlockData.id)
                }
                this@ChatBlockFragmentInitializer.host.spHelper.save(builder.toString())
                this@ChatBlockFragmentInitializer.host.showCurrentBlockType(list)
            }
        }
    }
}
