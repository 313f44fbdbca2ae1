package com.seltetix.score.main.biz.match.ui

internal class EmojiFragmentInitializer(private val host: MatchDetailChattingFragment) :
    () -> MatchDetailChattingEmojiFragment {
    override fun invoke(): MatchDetailChattingEmojiFragment {
        return MatchDetailChattingEmojiFragment.instance(host.game_id).apply {
            clickEmojiAction = { emoji ->
                when (emoji.type) {
                    1 -> {
                        this@EmojiFragmentInitializer.host.addEmoji(emoji)
                    }
                    3 -> {
                        this@EmojiFragmentInitializer.host.delEmoji()
                    }
                }
            }
        }
    }
}
