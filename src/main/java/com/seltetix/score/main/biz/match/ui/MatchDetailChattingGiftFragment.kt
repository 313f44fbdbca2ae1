/*
 * Shows a bottom-sheet gift picker for match chat, loading gifts from a local cache and splitting
 * them into pages of eight in a horizontal snapping list, with one dot per page. Taps on a gift or
 * a count update giftSelected and giftNumber, and the send button checks and deducts gold before
 * passing both to sendGiftAction. Every step goes through requireView(), so initView and initData
 * only work once the view exists. The count popup is a Group set to visible or gone, and touches
 * elsewhere in the sheet collapse it.
 */
package com.seltetix.score.main.biz.match.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.team.Game
import com.seltetix.commonjisu.view.RecyclerViewAtViewPager2
import com.seltetix.score.main.biz.match.adapter.ChatGiftPageAdapter
import com.seltetix.score.main.biz.match.adapter.GiftNumAdapter
import com.seltetix.score.main.biz.match.model.MatchChatGiftData
import com.seltetix.score.main.biz.match.model.MatchChatGiftItem
import com.seltetix.score.res.R
import com.pellario.lib.datetime.CacheManager
import com.pellario.lib.delegate.prop.delegateExtra
import com.pellario.lib.rx.ext.buildCircle
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.dp2px
import com.pellario.lib.rx.ext.dpToPx
import com.pellario.lib.rx.ext.dpToPxInt

class MatchDetailChattingGiftFragment : BottomSheetDialogFragment(){

    /**
     * Read from the "gameId" argument written by instance(), falling back to Game.LOL.id when
     * absent.
     */
    private val gameId by delegateExtra("gameId", Game.LOL.id)

    /**
     * Lazy because list is declared further down and is only initialized by the time the adapter
     * is first used; gift taps go to selectGift.
     */
    private val rcvVpAdapter by lazy { ChatGiftPageAdapter(list) { selectGift(it) } }
    private val pageSnapHelper by lazy { PagerSnapHelper() }
    /**
     * Lazy because requireContext() throws before the fragment is attached.
     */
    private val dp_10 by lazy { requireContext().dp2px(10.0f).toInt() }
    private val dp_44 by lazy { requireContext().dp2px(44.0f).toInt() }
    /**
     * Lazy for the same ordering reason as rcvVpAdapter, since giftNumList is declared after it;
     * preset taps go to selectGiftNum.
     */
    private val giftNumAdapter by lazy { GiftNumAdapter(giftNumList) { selectGiftNum(it) } }

    /**
     * Stays null until a gift is tapped, and sending then costs 0 gold.
     */
    private var giftSelected: MatchChatGiftItem? = null
    /**
     * The plus and minus buttons keep this between 1 and 520, and it resets to 1 whenever a
     * different gift is chosen.
     */
    private var giftNumber = 1
    private val giftNumList = arrayListOf<Int>()

    /**
     * Invoked only after the gold has been deducted locally, and may receive a null gift.
     */
    var sendGiftAction: ((gift: MatchChatGiftItem?, giftNum: Int) -> Unit)? = null

    // 礼物按每页8个分组
    private val list = arrayListOf<ArrayList<MatchChatGiftItem>>()

    private fun initView() {
        // Makes the horizontal list settle on whole pages, so each scroll shows one group of
        // eight.
        pageSnapHelper.attachToRecyclerView(requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcv_chat_gift))
        requireView().findViewById<TextView>(R.id.tv_gift_gold).text = UserProviderClient.getUserGold().toString()

        // 触摸礼物列表时收起数目选择
        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcv_chat_gift).setOnTouchListener(object : View.OnTouchListener {
            // Returning false leaves the event unconsumed, so scrolling and item clicks still work
            // after the popup closes.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                hideGiftNum()
                return false
            }

        })

        requireView().findViewById<RecyclerViewAtViewPager2>(R.id.rcv_chat_gift).apply {


            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    hideGiftNum()
                }
            })

            layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            adapter = rcvVpAdapter

        }

        requireView().findViewById<View>(R.id.view_gift_number_input).background = GradientDrawable().buildCornerDp(4.0f)
            .buildSolid(ContextCompat.getColor(requireContext(), R.color.activityBackgroundGray))
            .buildStrokeDp(0.5f, ContextCompat.getColor(requireContext(), R.color.divideLineGray))

        requireView().findViewById<TextView>(R.id.tv_gift_num).background = GradientDrawable()
            .buildSolid(ContextCompat.getColor(requireContext(), R.color.contentBackgroundWhite))
            .buildStrokeDp(0.5f, ContextCompat.getColor(requireContext(), R.color.divideLineGray))

        requireView().findViewById<TextView>(R.id.tv_gift_num).text = giftNumber.toString()

        // 520 is the upper bound because it is also the largest preset in the popup.
        requireView().findViewById<TextView>(R.id.tv_gift_add).click(0L, block = {
            if(giftNumber < 520) {
                giftNumber += 1
                requireView().findViewById<TextView>(R.id.tv_gift_num).text = giftNumber.toString()
            }
            hideGiftNum()})

        // The count never drops below 1.
        requireView().findViewById<TextView>(R.id.tv_gift_del).click(0L, block = {
            if(giftNumber > 1) {
                giftNumber -= 1
                requireView().findViewById<TextView>(R.id.tv_gift_num).text = giftNumber.toString()
            }
            hideGiftNum()})

        // Acts as a toggle: a tap closes the popup if it is visible and opens it otherwise.
        requireView().findViewById<TextView>(R.id.tv_gift_num).click(0L, block = {
            if(requireView().findViewById<Group>(R.id.group_gift_num).visibility == View.VISIBLE){
                hideGiftNum()
            }else showGiftNumPop()})

        // For a gift costing 50 at count 3, the total is 150; a balance of 100 shows the toast,
        // while a balance of 200 drops to 50 and the gift is sent. A null balance counts as 0.
        requireView().findViewById<ImageView>(R.id.iv_chat_gift_send).click(0L, block = {
            val giftTotal = (giftSelected?.gold ?: 0)*giftNumber
            if((UserProviderClient.getUserGold()?:0) < giftTotal){
                requireContext().showToast(R.string.gold_balance_too_less)
            }else{
                // 发送礼物之前先 扣金币
                UserProviderClient.addUserGold(-1*giftTotal)
                requireView().findViewById<TextView>(R.id.tv_gift_gold).text = UserProviderClient.getUserGold().toString()
                sendGiftAction?.invoke(giftSelected,giftNumber)
            }
            })

        // 设置个数的弹出
        requireView().findViewById<RecyclerView>(R.id.rcv_popupwindow).apply {
            // The preset count list is vertical and shares giftNumList with showGiftNumPop.
            layoutManager = LinearLayoutManager(context)
            adapter = giftNumAdapter
            background = GradientDrawable().buildCornerDp(4.0f)
                .buildSolid(ContextCompat.getColor(context, R.color.contentBackgroundWhite))
                .buildStrokeDp(0.5f, ContextCompat.getColor(context, R.color.divideLineGray))
        }

        // Tapping the sheet's background closes the count popup.
        requireView().findViewById<ConstraintLayout>(R.id.cl_gift).click(block = {
            hideGiftNum()})

        // 跳转充值
        requireView().findViewById<ImageView>(R.id.iv_gift_gold).click(block = { toRechargePage()})
        // The balance icon, the amount and the arrow all open the same recharge route.
        requireView().findViewById<TextView>(R.id.tv_gift_gold).click(block = { toRechargePage()})
        requireView().findViewById<ImageView>(R.id.iv_gift_gold_arrow).click(block = { toRechargePage()})
    }

    private fun hideGiftNum(){
        requireView().findViewById<Group>(R.id.group_gift_num).visibility = View.GONE
    }

    /**
     * Sets the selected flag across every page so only the matching item is marked, then redraws
     * all pages.
     */
    private fun selectGift(gift : MatchChatGiftItem?){
        giftSelected = gift
        list.forEach {
            it.forEach {
                it.selected = (it == gift)
            }
        }
        rcvVpAdapter.notifyDataSetChanged()

        // Switching gifts resets the count to 1 and closes the popup.
        giftNumber = 1
        requireView().findViewById<TextView>(R.id.tv_gift_num).text = giftNumber.toString()

        hideGiftNum()
    }

    private fun selectGiftNum(num: Int?){
        // A null preset falls back to a count of 1.
        giftNumber = num ?:  1
        requireView().findViewById<TextView>(R.id.tv_gift_num).text = "$num"
        hideGiftNum()
    }

    private fun showGiftNumPop(){
        // The presets are filled once, on the first open, in descending order so 520 appears at
        // the top.
        if(giftNumList.isEmpty()) {
            giftNumList.add(520)
            giftNumList.add(188)
            giftNumList.add(99)
            giftNumList.add(66)
            giftNumList.add(10)
            giftNumList.add(1)
        }
        requireView().findViewById<Group>(R.id.group_gift_num).visibility = View.VISIBLE
    }

    private fun toRechargePage(){
        // Navigates by route path rather than by class.
        RouteFactory.buildPostcard("/user/member/recharge").navigation()
    }

    // 本地读取缓存
    fun initData() {
        // Runs only while no pages are loaded, so repeated calls add no duplicate pages or dots.
        if(list.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_chat_gift).removeAllViews()

            // If the cache has no entry under this key or holds another type, this is null and no
            // pages or dots are made.
            val listOrigin = CacheManager.get(requireActivity()).getAsObject("ACACHE_MATCH_GIFT") as? MatchChatGiftData

            // Each gift's key is its list index divided by 8. With 20 gifts, indices 0–7 get key
            // 0, 8–15 get key 1 and 16–19 get key 2, giving pages of 8, 8 and 4.
            val mapTemp = listOrigin?.list?.groupBy { listOrigin?.list?.indexOf(it)!!/8 }
            mapTemp?.forEach {
                this.list.add(it.value as ArrayList<MatchChatGiftItem>)
                // Adds one 6dp circular dot per page.
                requireView().findViewById<LinearLayout>(R.id.ll_chat_gift).addView(View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(6f.dpToPx().toInt(),6f.dpToPx().toInt()).apply {
                        // Every dot except the first gets a 2dp start margin.
                        if(it.key != 0){marginStart = 2f.dpToPxInt()}
                    }
                    background = GradientDrawable().buildCircle().buildSolid(ContextCompat.getColor(context,R.color.colorPrimary))
                })
            }

            // Redraws the pager once all pages have been added.
            rcvVpAdapter.notifyDataSetChanged()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here; the dialog attaches it.
        return inflater.inflate(R.layout.fg_chat_gift, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run first so the pager has its layout manager and adapter before initData
        // fills the pages.
        initView()
        initData()
        // 去掉弹窗背后的暗色遮罩
        dialog?.window?.setDimAmount(0.0f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 设置用户金币数目
    fun setGold(gold :Int){
        "set gold:${gold}"
        // Negative values are ignored. Otherwise the stored balance is set and the label is
        // refreshed from the provider.
        if(gold >= 0) {
            UserProviderClient.setUserGold(gold)
            requireView().findViewById<TextView>(R.id.tv_gift_gold).text = UserProviderClient.getUserGold().toString()
        }
    }

    companion object{
        /**
         * Creates the fragment with its game id stored in the arguments, where the gameId delegate
         * reads it.
         */
        fun instance(gameId: Int) : MatchDetailChattingGiftFragment{
            return MatchDetailChattingGiftFragment().apply {
                arguments = Bundle().apply {
                    putInt("gameId",gameId)
                }
            }
        }
    }
}
