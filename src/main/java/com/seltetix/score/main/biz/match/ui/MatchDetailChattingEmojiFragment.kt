/*
 * Shows a paged emoji picker for a match chat screen. The game id comes from the fragment
 * arguments. initData loads that game's emojis into the page list, and initView binds the list to
 * a horizontally snapping RecyclerView. initView also adds one page-indicator dot and one icon
 * tab. Emoji taps reach callers only through clickEmojiAction, which is passed to the page
 * adapter.
 */
package com.seltetix.score.main.biz.match.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import com.google.android.material.tabs.TabLayout
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.RecyclerViewAtViewPager2
import com.seltetix.emoji.Emoji
import com.seltetix.emoji.EmojiLoader
import com.seltetix.score.main.R
import com.seltetix.score.main.biz.match.adapter.ChatEmojiPageAdapter
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.toolkit.utils.dp2px
import com.pellario.lib.rx.ext.dpToPx
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment

class MatchDetailChattingEmojiFragment : LazyLoadFragment() {

    companion object {
        /**
         * Stores the id under the "gameId" key, the same key the gameId delegate reads back.
         */
        fun instance(gameId: Int): MatchDetailChattingEmojiFragment {
            MatchDetailChattingEmojiFragment().apply {
                arguments = Bundle().apply {
                    putInt("gameId", gameId)
                }
                return this
            }
        }
    }

    /**
     * Set this before rcvVpAdapter is first read, because the lazy adapter captures the value at
     * creation and later assignments never reach it.
     */
    var clickEmojiAction : ((Emoji) -> Unit)? = null

    override fun getContentLayoutId(): Int = R.layout.fg_chat_emoji

    /**
     * Falls back to Game.LOL.id when the arguments hold no "gameId".
     */
    private val gameId: Int by delegateExtra("gameId", Game.LOL.id)

    /**
     * The lazy block calls requireContext, so first access must happen while the fragment is
     * attached.
     */
    private val dp_10 : Int by lazy {
        requireContext().dpToPx(10f).toInt()
    }

    private val dp_44 : Int by lazy {
        requireContext().dpToPx(44f).toInt()
    }

    /**
     * Each inner list is one page of emojis; initData adds exactly one page here.
     */
    private val list = ArrayList<ArrayList<Emoji>>()

    private val rcvVpAdapter by lazy { ChatEmojiPageAdapter(list, clickEmojiAction) }

    private val pageSnapHelper by lazy {
        PagerSnapHelper()
    }

    override fun initData() {
        super.initData()
        // The `!!` throws if the fragment has no context when initData runs.
        val emojiList = EmojiLoader.getInstance(context?.applicationContext!!).getTotalEmojiListByGameId(gameId)
        // one extra item of type 3 is appended after the game's emojis
        emojiList.add(Emoji(3))
        list.add(emojiList)
        // Refreshes the whole adapter, since the list was changed in place.
        rcvVpAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        super.initView()


        // The snap helper makes a horizontal fling settle on one whole page at a time.
        pageSnapHelper.attachToRecyclerView(requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcv_chat_smoji))
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcv_chat_smoji).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = rcvVpAdapter
        }

        val padding = dp_10
        // Adds a single 6dp circle in colorPrimary, one indicator dot for the one page.
        requireView().findViewById<LinearLayout>(R.id.ll_chat_smoji).addView(
            View(context).apply {
                layoutParams = LinearLayout.LayoutParams(dp2px(6f).toInt(),
                    dp2px(6f).toInt())

                background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(context, R.color.colorPrimary))
            }
        )

        // Adds one 44dp square tab showing the smile icon with 10dp padding on each side.
        requireView().findViewById<TabLayout>(R.id.tab_chat_smoji).apply {
            addTab(
                requireView().findViewById<TabLayout>(R.id.tab_chat_smoji).newTab().apply {
                    customView = ImageView(requireContext()).apply {
                        layoutParams = FrameLayout.LayoutParams(dp_44, dp_44)
                        setPadding(padding, padding, padding, padding)
                        setImageResource(R.drawable.icon_emoji_smile)
                        setBackgroundResource(R.color.activityBackgroundGray)
                    }
                }
            )
        }
    }
}
