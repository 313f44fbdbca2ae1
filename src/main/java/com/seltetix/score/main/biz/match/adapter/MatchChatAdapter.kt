/*
 * Binds the match chat list rows: system text, a member welcome banner, user messages and a news
 * row that depends on the viewer's membership group. The init block pairs each item type with its
 * layout, and convert branches on itemType to fill those views from the entity's chatMsg or
 * systemMsg. In a user message the name prefix becomes a clickable span that reports to the two
 * callback fields, and the text then passes through EmojiParser. myGroupId is read each time a
 * news row is bound, so a change reaches only rows bound after it.
 */
package com.seltetix.score.main.biz.match.adapter

import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.view.LongClickableSpan
import com.seltetix.commonjisu.view.SpanClickMovementMethod
import com.seltetix.emoji.EmojiParser
import com.seltetix.score.main.biz.match.model.ChattingMsg
import com.seltetix.score.res.R
import com.seltetix.score.user_lib.UserHelper
import com.pellario.lib.rx.ext.ClickUtils
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildGradient
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp

/**
 * 比赛聊天适配器
 */

const val MATCH_CHAT_SYSTEM = 1
const val MATCH_CHAT_MSG = 2
const val MATCH_CHAT_WELCOME = 3
const val MATCH_CHAT_JISU_NEWS = 4

/**
 * myGroupId is the viewer's own group; only values 1 to 3 reveal the content of news rows.
 */
class MatchChatAdapter(
    list: ArrayList<MatchChatMultiItemEntity>,
    var myGroupId: Int = 0
) : BaseMultiItemQuickAdapter<MatchChatMultiItemEntity, BaseViewHolder>(list) {

    /**
     * The four types registered here are the same four that convert handles.
     */
    init {
        //系统消息
        addItemType(MATCH_CHAT_SYSTEM, R.layout.item_chat_system)
        //普通消息
        addItemType(MATCH_CHAT_MSG, R.layout.item_chat_msg)
        //欢迎消息
        addItemType(MATCH_CHAT_WELCOME, R.layout.item_chat_welcome)
        // 即速新闻
        addItemType(MATCH_CHAT_JISU_NEWS, R.layout.item_chat_jisu_news)
    }

    /**
     * Called with the whole message when the name prefix is tapped; while it is null, taps do
     * nothing.
     */
    var clickUserNameAction: ((chatMsg: ChattingMsg) -> Unit)? = null
    /**
     * Receives the cleaned, truncated name shown in the row, or an empty string when the name is
     * null.
     */
    var longClickUserNameAction: ((name: String) -> Unit)? = null

    /**
     * A null item or an unregistered type binds nothing, because the when has no else branch;
     * welcome and message rows also return early without chatMsg and keep whatever a recycled
     * holder last showed.
     */
    override fun convert(helper: BaseViewHolder, item: MatchChatMultiItemEntity?) {
        when (item?.itemType) {
            MATCH_CHAT_WELCOME -> {
                val chat = item.chatMsg ?: return

                helper.run {
                    getView<LinearLayout>(R.id.ll_chat_welcome).apply {
                        background =
                            buildGradient(
                                mContext,
                                intArrayOf(R.color.colorYellowLight_10, R.color.colorTransparent)
                            )
                    }
                    // The welcome icon's visibility is never changed; groups 1, 2 and any value
                    // other than 3 share the monthly icon.
                    setImageResource(
                        R.id.iv_chat_welcome_vip, when (chat.group_id) {
                            1, 2 -> {
                                R.drawable.icon_vip_menbers
                            }
                            3 -> {
                                R.drawable.icon_vip_menbers_year
                            }
                            else -> {
                                R.drawable.icon_vip_menbers
                            }
                        }
                    )
                    setText(R.id.tv_chat_welcome_name, chat.name)
                }
            }
            MATCH_CHAT_SYSTEM -> helper.setText(R.id.tv_chat_system, item.systemMsg)
            MATCH_CHAT_MSG -> {
                val chat = item.chatMsg ?: return
                helper.apply {
                    // Every branch sets visibility because holders are reused; without the GONE
                    // branch a row that once showed a VIP icon would keep it.
                    when (chat.group_id) {
                        1,
                        2 -> {
                            getView<ImageView>(R.id.iv_chat_vip).apply {
                                visibility = View.VISIBLE
                                setImageResource(R.drawable.icon_vip_menbers)
                            }
                        }
                        3 -> {
                            getView<ImageView>(R.id.iv_chat_vip).apply {
                                visibility = View.VISIBLE
                                setImageResource(R.drawable.icon_vip_menbers_year)
                            }
                        }
                        else -> {
                            getView<ImageView>(R.id.iv_chat_vip).visibility = View.GONE
                        }
                    }

                    // A missing level is treated as level 1, and resource id 0 is used when the
                    // helper finds no drawable.
                    setImageResource(
                        R.id.iv_chat_level,
                        UserHelper.getDrawableByLevel(mContext, chat.level ?: 1)
                            ?: 0
                    )

                    getView<TextView>(R.id.tv_chat_level).apply {
                        background =
                            GradientDrawable().buildSolid(
                                UserHelper.getColorByLevel(mContext, chat.level ?: 1)!!
                            ).buildCornerDp(3f)
                        text = (chat.level ?: 1).toString()
                    }
                    // Newlines are removed before cutting to 12 UTF-16 chars, so "ab\ncd" becomes
                    // "abcd" and a 15-char name keeps its first 12.
                    val userName =
                        chat.name?.replace("\n", "")?.let { if (it.length > 12) it.substring(0, 12) else it }
                    // Both spans cover only the name, so "Tom" with content " hi " gives "Tom :
                    // hi" with spans over indices 0 to 3.
                    val allMsg = "$userName : ${chat.content?.trim()}"
                    val spannableString = SpannableString(allMsg)

                    spannableString.setSpan(
                        object : LongClickableSpan() {
                            override fun onClick(widget: View) {
                                clickUserNameAction?.invoke(chat)
                            }

                            override fun onLongClick(view: View?) {
                                longClickUserNameAction?.invoke(userName ?: "")
                            }

                            // Not calling super skips the default link styling, so the name is
                            // drawn in colorPrimary without an underline.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = mContext.resources.getColor(R.color.colorPrimary)
                                ds.clearShadowLayer()
                            }

                        }, 0, userName?.length ?: 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Group 0 or a null group uses colorPrimary and any other group uses
                    // colorAccent.
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                mContext,
                                if ((chat.group_id ?: 0) == 0)
                                    R.color.colorPrimary
                                else
                                    R.color.colorAccent
                            )
                        ),
                        0, userName?.length ?: 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    getView<TextView>(R.id.tv_chat_msg).apply {
                        // Emoji images are sized from the view's text size; the movement method is
                        // what routes touches to the clickable span.
                        text = EmojiParser.getInstance().parserReplaceEmoji(mContext, spannableString, textSize.toInt(), textSize)
                        movementMethod = SpanClickMovementMethod.getInstance()
                    }
                }
            }
            MATCH_CHAT_JISU_NEWS -> {
                // Groups 1, 2 and 3 count as VIP; 0 and any other value do not.
                val isVip = myGroupId in 1..3

                helper.let {
                    //点击上面区域进入vip升级页面
                    ClickUtils.throttleClick(it.getView(R.id.view_bg_news_jisu_no_vip)) {
                        RouteFactory.buildPostcard("/user/member/center")
                            .navigation(mContext)
                    }

                    val chatMsg = item.chatMsg
                    it.setText(R.id.tv_news_jisu_title, chatMsg?.name)
                    //是VIP
                    if (isVip) {
                        // setGone(id, true) shows a view and false hides it, so VIP viewers see
                        // the news text and the upgrade group is hidden.
                        helper.setGone(R.id.group_chat_new_no_vip, false)
                        helper.setGone(R.id.tv_chat_jisu_news, true)

                        helper.getView<TextView>(R.id.tv_chat_jisu_news).apply {
                            background = GradientDrawable().buildCornerDp(4f)
                                .buildStrokeDp(
                                    0.5f,
                                    ContextCompat.getColor(
                                        mContext,
                                        R.color.colorAccentAlpha_20
                                    )
                                )
                                .buildSolid(ContextCompat.getColor(mContext, R.color.colorAccentAlpha_4))
                            // Content is filled only for VIP viewers; otherwise the text view is
                            // hidden and keeps any earlier text.
                            text = chatMsg?.content
                        }
                    } else {
                        helper.setGone(R.id.group_chat_new_no_vip, true)
                        helper.setGone(R.id.tv_chat_jisu_news, false)
                    }
                }
            }
        }
    }
}
