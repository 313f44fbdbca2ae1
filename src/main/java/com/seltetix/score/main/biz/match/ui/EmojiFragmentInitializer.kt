/*
 * Creates the emoji picker fragment for the host's game_id and routes picker clicks back to the
 * host's message input.
 */
package com.seltetix.score.main.biz.match.ui

import com.seltetix.emoji.Emoji

internal class EmojiFragmentInitializer(private val host: MatchDetailChattingFragment) :
    () -> MatchDetailChattingEmojiFragment {
    override fun invoke(): MatchDetailChattingEmojiFragment {
        return MatchDetailChattingEmojiFragment.instance(host.game_id).apply {
            clickEmojiAction = { emoji ->
                when (emoji.type) {
                    Emoji.TYPE_EMOJI -> {
                        this@EmojiFragmentInitializer.host.addEmoji(emoji)
                    }
                    Emoji.TYPE_DELETE -> {
                        this@EmojiFragmentInitializer.host.delEmoji()
                    }
                }
            }
        }
    }
}
