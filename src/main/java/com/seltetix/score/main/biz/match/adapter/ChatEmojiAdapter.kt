/*
 * Binds each Emoji into the single image view of the item layout: the delete key gets a fixed
 * icon, and every other item gets its own drawable.
 */
package com.seltetix.score.main.biz.match.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.emoji.Emoji
import com.seltetix.score.res.R

/** One page's grid of emojis; the delete key (type 3) shows the delete icon. */
class ChatEmojiAdapter(list: ArrayList<Emoji>) :
    BaseQuickAdapter<Emoji, BaseViewHolder>(R.layout.item_chat_emoji, list) {
    override fun convert(helper: BaseViewHolder, item: Emoji?) {
        // A null item, or a key without a drawable, falls to the else branch and sets a null
        // drawable, which leaves the cell blank.
        if (item?.type == Emoji.TYPE_DELETE) {
            helper.setImageResource(R.id.iv_chat_emoji, R.drawable.icon_emoji_delete)
        } else {
            helper.getView<ImageView>(R.id.iv_chat_emoji).setImageDrawable(item?.drawable)
        }
    }
}
