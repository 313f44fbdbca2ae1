/*
 * Runs a gold recharge screen that shows the current user's avatar, name and gold balance, offers
 * a three-column grid of preset gold packages, and also accepts a custom amount from 5 to 1000.
 * Picking a package and typing an amount both write goldNumber and goldPrice, and the open button
 * sends whichever values were written last to getPayOrderInfo. The order info that comes back
 * carries a string for AliPayUtil, and a "9000" result credits goldNumber locally. The list field
 * is shared by the lazily built adapter, the package observer that fills it, and the select and
 * clear helpers.
 */
package com.seltetix.score.user.func.member

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.crypto.KeyboardUtils
import com.seltetix.commonjisu.extensions.loadRoundCornersWithBorder
import com.seltetix.commonjisu.extensions.setButtonEnable
import com.pellario.lib.rx.ext.toast
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.view.AgreementClickSpan
import com.seltetix.commonjisu.view.MarqueeTextView
import com.seltetix.score.startup.R
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.entities.UserBean
import com.seltetix.score.user.vm.MemberRecharge
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.buildStrokeDp
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.mutObserve
import com.pellario.lib.toolkit.utils.StatusBarUtils
import com.pellario.lib.toolkit.utils.SpannableHelper
import com.pellario.lib.toolkit.utils.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.sdk.ali.helper.AliPayUtil

@Route(path = "/user/member/recharge", extras = 1)
class RechargeActivity : MultipleLanActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.ac_member_recharge
    }

    /**
     * Every touch is handed to KeyboardUtils, with the recharge field as the only listed view,
     * before normal dispatch. The event is never consumed here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val editText = findViewById<EditText>(R.id.et_recharge)
        KeyboardUtils.hideKeyboardOnTouch(this ,ev, listOf(editText))
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The user is read from UserManager once, on first access. The refresh observer below reads
     * this same cached reference and does not fetch the user again.
     */
    private val mUser: UserBean? by lazy { UserManager.getInstance().getUser() }
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // When there is no user or avatar, an empty string is passed. The default avatar serves as
        // both the placeholder and the error image.
        findViewById<ImageView>(R.id.iv_member_head).loadRoundCornersWithBorder(
            mUser?.userAvatar ?: "",
            placeholder = R.drawable.ic_default_user_avatar,
            error = R.drawable.ic_default_user_avatar
        )
        findViewById<TextView>(R.id.tv_member_name).text = mUser?.userName
        findViewById<TextView>(R.id.tv_member_gold).text = mUser?.userGold?.toString()

        // Runs when an order arrives. A missing SDK string is passed to AliPayUtil as an empty
        // string.
        viewModel.payOrderInfo.mutObserve(this, onSuccess = {
            it?.app_sdk_str.toString()
            AliPayUtil(this, it?.app_sdk_str ?: "") { resultCode, resultMsg ->
                if (TextUtils.equals(resultCode, "9000")) {
                    toast("pay success")
                    // Credits goldNumber as it stands when the payment callback runs.
                    UserProviderClient.addUserGold(goldNumber)
                    "gold change:${goldNumber}"
                    "pay action:pay success:${resultMsg}"
                } else {
                    "pay action:pay fail:${resultMsg}"
                    toast("$resultMsg")
                }
            }
        }, onError = {
            toast(it)

        })

        // Rewrites name and gold from mUser each time a user-info request succeeds.
        viewModel.userInfoStatus.mutObserve(this, onSuccess = {
            findViewById<TextView>(R.id.tv_member_name).text = mUser?.userName
            findViewById<TextView>(R.id.tv_member_gold).text = mUser?.userGold?.toString()
        })
        viewModel.requestUserInfo()

        // The first package is preselected and its amount and price are copied into the fields.
        // Example: golds [{amount 10, price 10}, …] gives goldNumber 10 and goldPrice 10. New
        // entries are appended to list and are never cleared.
        viewModel.goldRechargeTypeList.mutObserve(this,onSuccess = {
            it?.golds?.also { golds ->
                golds.forEachIndexed { index, it ->
                    if (index == 0){
                        it.selected = true

                        // A null amount or price becomes 0.
                        goldNumber = it.amount ?: 0
                        goldPrice = it.price ?: 0
                        setOpenBtnText()
                    }else{
                        it.selected = false
                    }
                    list.add(it)
                }

                adapter.notifyDataSetChanged()
            }
            it?.tip?.also {
                if (it.isNotEmpty()){
                    findViewById<MarqueeTextView>(R.id.tv_recharge_notice).setText(it)
                    findViewById<ImageView>(R.id.iv_recharge_notice_close).visibility = View.VISIBLE
                    findViewById<MarqueeTextView>(R.id.tv_recharge_notice).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_recharge_notice_close).visibility = View.GONE
                    findViewById<MarqueeTextView>(R.id.tv_recharge_notice).visibility = View.GONE
                }
            }
        })
        // The observers are registered before their requests, so the response is handled whenever
        // it arrives.
        viewModel.getGoldRechargeList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        hideActionBar()
        ViewUtils.fitStatusBar(this, findViewById<ImageView>(R.id.iv_match_back))
        StatusBarUtils.setLightStatusBar(this@RechargeActivity, false)
        run {
            findViewById<RecyclerView>(R.id.rv_member_recharge_type).apply {
                layoutManager = GridLayoutManager(this@RechargeActivity, 3)
                adapter = this@RechargeActivity.adapter
            }
        }

        findViewById<ImageView>(R.id.iv_match_back).click {
            finish()
        }

        run {
            // The agreement title is inserted into the pay_with_agree text, and SpannableHelper
            // wraps parts of it in AgreementClickSpan. LinkMovementMethod lets those spans receive
            // taps, and the transparent highlight color keeps a colored box from showing on press.
            val content = getString(R.string.pay_with_agree, getString(R.string.jisu_gold_recharge_agreement))

            val spanned = SpannableHelper.spanned(content, object : SpannableHelper.Action {
                override fun createSpan(sequence: CharSequence): AgreementClickSpan {
                    return AgreementClickSpan(this@RechargeActivity, sequence)

                }

            })

            findViewById<TextView>(R.id.tv_member_agreement).apply {
                text = spanned
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        }
        findViewById<ImageView>(R.id.iv_recharge_notice_close).click {
            findViewById<ImageView>(R.id.iv_recharge_notice_close).visibility = View.GONE
            findViewById<MarqueeTextView>(R.id.tv_recharge_notice).visibility = View.GONE

        }
        // The range shown in the hint matches the 5..1000 check in afterTextChanged.
        findViewById<TextView>(R.id.et_recharge_hint).text = "${getString(R.string.gold_custome)}(5-1000)"
        findViewById<TextView>(R.id.et_recharge_hint).background =
            GradientDrawable().buildSolid(ContextCompat.getColor(this, R.color.activityBackgroundGray))
                .buildCornerDp(4f)

        findViewById<TextView>(R.id.tv_recharge_to_detail).background =
            GradientDrawable().buildCornerDp(13.5f, 0f, 0f, 13.5f)
                .buildSolid(ContextCompat.getColor(this, R.color.white_10))
        findViewById<TextView>(R.id.tv_recharge_to_detail).click {
            RouteFactory.build("/user/member/gold_detail").navigation()
        }
        // The screen starts in hint mode. Tapping the hint switches to edit mode.
        hideEdittext()
        findViewById<TextView>(R.id.et_recharge_hint).click {
            showEdittext()
        }
        findViewById<TextView>(R.id.et_recharge).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            // Examples: empty or non-numeric text gives 0, which disables the button and shows the
            // under-5 error. "1500" disables the button and shows the over-1000 error. "20" gives
            // goldPrice 20, hides the error and labels the button "¥20.00". In both error branches
            // the button text drops the price.
            override fun afterTextChanged(s: Editable?) {
                goldNumber = s?.toString()?.toIntOrNull() ?: 0
                findViewById<TextView>(R.id.tv_member_open).setButtonEnable(goldNumber in 5..1000)
                // Price equals the gold count, one unit per gold.
                goldPrice = goldNumber / 1
                if (goldNumber > 1000) {
                    findViewById<TextView>(R.id.tv_error_hint).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_error_hint).setText(R.string.gold_not_more_1000)
                    findViewById<TextView>(R.id.tv_member_open).setText(R.string.sure_pay)
                    return
                }
                if (goldNumber < 5) {
                    findViewById<TextView>(R.id.tv_error_hint).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_error_hint).setText(R.string.gold_not_less_5)
                    findViewById<TextView>(R.id.tv_member_open).setText(R.string.sure_pay)
                    return
                }

                findViewById<TextView>(R.id.tv_error_hint).visibility = View.GONE
                setOpenBtnText()
            }

        })
        // Sends the current goldNumber and goldPrice, whether they came from a package or from
        // typed text.
        findViewById<TextView>(R.id.tv_member_open).click {
            viewModel.getPayOrderInfo(1, 2, goldNumber, goldPrice)
        }
    }

    private var goldNumber: Int = 0
    private var goldPrice = 0
    /**
     * Lazy so that the color is resolved only after the activity has a context. The border is only
     * attached in edit mode.
     */
    private val edBg by lazy {
        GradientDrawable().buildCornerDp(4f)
            .buildStrokeDp(1f, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * Removes the border and shows the hint over the field. Typed text, goldNumber and goldPrice
     * are left unchanged.
     */
    private fun hideEdittext() {
        findViewById<View>(R.id.view_bg_recharge).background = null
        findViewById<TextView>(R.id.et_recharge_hint).visibility = View.VISIBLE
    }

    /**
     * Clears the package highlight and opens the keyboard. goldNumber and goldPrice keep the
     * package values until the text changes.
     */
    private fun showEdittext() {
        findViewById<View>(R.id.view_bg_recharge).background = edBg
        findViewById<TextView>(R.id.et_recharge_hint).visibility = View.GONE
        clearSelectRecharge()
        KeyboardUtils.showKeyboard(this@RechargeActivity, findViewById<EditText>(R.id.et_recharge))
    }

    /**
     * Formats the price with two decimals after a fullwidth yen sign. Example: goldPrice 30 gives
     * "… ¥30.00".
     */
    private fun setOpenBtnText() {
        findViewById<TextView>(R.id.tv_member_open).text =
            String.format("${getString(R.string.sure_pay)} \uffe5%.2f", goldPrice.toFloat())
    }

    private val viewModel: UserViewModel by viewModel()

    private val list = ArrayList<MemberRecharge>()
    /**
     * The adapter is bound to the same list instance that the package observer fills. A tapped
     * item goes to selectRecharge.
     */
    private val adapter by lazy {
        RechargeAdapter(list).apply {
            setOnItemClickListener { _, _, position ->
                selectRecharge(position)
            }
        }
    }

    /**
     * Marks only the tapped position as selected and copies its amount and price, treating null as
     * 0. It then enables the button unconditionally, hides the keyboard and returns to hint mode.
     */
    private fun selectRecharge(position: Int) {
        list.forEachIndexed { index, tuple2 ->
            tuple2.selected = index == position
            if (tuple2.selected) {
                goldNumber = tuple2.amount ?: 0
                goldPrice = tuple2.price ?: 0
            }
        }
        findViewById<TextView>(R.id.tv_member_open).setButtonEnable(true)
        setOpenBtnText()

        adapter.notifyDataSetChanged()
        KeyboardUtils.hideKeyboard(this@RechargeActivity, findViewById<EditText>(R.id.et_recharge))
        hideEdittext()
    }

    /**
     * Only clears the highlight flags. goldNumber and goldPrice are not reset here.
     */
    private fun clearSelectRecharge() {
        list.forEach {
            it.selected = false
        }
        adapter.notifyDataSetChanged()
    }
}
