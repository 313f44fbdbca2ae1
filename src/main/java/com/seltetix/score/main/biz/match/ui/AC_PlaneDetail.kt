/*
 * Shows one plan, reached by route with its id: its author block, its content, its match, and
 * either the paid part or a purchase bar. Loading runs in a fixed chain. The detail request fills
 * mPlanContent and mMatchTime and then asks for the pay content. That reply puts exactly one view
 * in fl_plane_detail: the unpaid view or the paid view. A once-a-second ticker refreshes the
 * unpaid view's countdown from mMatchTime. Buying goes through a gold check and a confirm dialog,
 * and a successful buy runs the pay-content request again, which swaps in the paid view.
 */
package com.seltetix.score.main.biz.match.ui

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.observeLoading
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.score.main.R
import com.seltetix.score.main.application.JisuESportsApplication
import com.seltetix.score.main.biz.match.adapter.AD_Plane
import com.seltetix.score.main.biz.match.model.PlanContent
import com.seltetix.score.main.biz.match.model.PlanListData
import com.seltetix.score.main.biz.match.vm.MatchViewModel
import com.seltetix.score.main.view.ViewPlaneHasPay
import com.seltetix.score.main.view.ViewPlaneNoPay
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.debounceClick
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.toast
import com.pellario.lib.datetime.UtilsDate
import com.pellario.lib.dialog.PromptDialog
import kotlinx.android.synthetic.main.ac_plane_detail.*
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/match/plane/detail")
class AC_PlaneDetail : MultipleLanActivity() {
    /**
     * Filled from the route extra "id" by the ARouter inject call in initView; a null id is sent
     * to the view model as an empty string.
     */
    @Autowired(name = "id")
    @JvmField
    var planId: String? = null

    private val viewModel: MatchViewModel by viewModel()
    private var isFollow = false

    /**
     * Set only when a detail reply carries content. The pay-content observer, the ticker's setData
     * and the buy flow read it, and they only run after the pay request that this assignment comes
     * before, so they never see it unset.
     */
    private lateinit var mPlanContent: PlanContent
    /**
     * Match start in seconds, not milliseconds; it is 0 when the detail has no match.
     */
    private var mMatchTime: Long = 0
    private var timing = ""
    private val listPlane = ArrayList<PlanListData>()
    private val adapterPlane by lazy { AD_Plane(listPlane) }
    private val ftView by lazy { getFootView() }

    override fun getContentLayoutId()= R.layout.ac_plane_detail

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The local follow flag and the follow widget flip only on code 0, and the toast text is
        // chosen from the flag after it flips; any other code just shows the server message.
        viewModel.followSpecResult.observe(this, Observer {
            if (it.code == 0) {
                plane_special.changeFollow()
                isFollow = !isFollow
                getApplicationContext().showToast(
                    getString(
                        if (isFollow) R.string.follow_success else R.string.follow_canceled
                    )
                )
            } else {
                getApplicationContext().showToast(it.msg)
            }
        })

        viewModel.planDetail.jsObserve(this, {
            // the plan, its author and its match; then its paid part (or that it has to be bought)
            it?.content?.let { content ->
                mPlanContent = content
                // With no match this stays 0, so the countdown test in the ticker fails on its
                // first pass over a filled frame and the ticker stops.
                mMatchTime = it.match?.match_time ?: 0
                plane_special.setData(it.special)
                plane_content.setData(content, false)
                it.match?.let { match ->
                    tv_plane_match_title.text = match.tournament?.name + " | " + match.home?.name + "  VS  " + match.away?.name
                    // Multiplied by 1000 because the formatter takes milliseconds, e.g. 1700000000
                    // s becomes 1700000000000 ms.
                    tv_plane_match_time.text = com.seltetix.commonjisu.crypto.DateUtils.formatDateTime(mMatchTime * 1000, this)
                }
                // The pay request is sent only here and after a successful buy, always after
                // mPlanContent has been set.
                getPlanPayContent()
            }
        }, error = {
            getApplicationContext().toast(it)
        }, finish = {
            dismissLoading()
        })

        viewModel.planPayContent.jsObserve(this, {
            it?.let {
                // Clearing first keeps the frame to a single child, which the ticker looks for at
                // index 0.
                fl_plane_detail.removeAllViews()
                view_plane_match_divider.visibility = View.VISIBLE
                if (it.should_purchase == true) {
                    ll_plan_to_pay.visibility =
                        View.VISIBLE
                    // on_sale must be exactly true; null or false gets the stopped-sale button.
                    if (mPlanContent.on_sale == true) {
                        showOnSaleInfo()
                    } else {
                        showHasStopInfo()
                    }

                    // It gets the match time and sale flag so it can show the countdown; the
                    // ticker calls the same setData every second to refresh it.
                    val tv = ViewPlaneNoPay(this).apply {
                        setData(mMatchTime, mPlanContent.on_sale)
                    }
                    fl_plane_detail.addView(tv)
                } else {
                    ll_plan_to_pay.visibility = View.GONE
                    // Once paid, the picked option and premium text come from the pay reply, while
                    // play type, options, drew and result come from the plan content.
                    val tv = ViewPlaneHasPay(this).apply {
                        setData(
                            mPlanContent.play_type,
                            it.premium_content?.picked,
                            mPlanContent.options,
                            mPlanContent.drew,
                            mPlanContent.result,
                            it.premium_content?.content
                        )
                    }
                    fl_plane_detail.addView(tv)
                }
            }
        })

        // Refresh the countdown every second until the match starts or the unpaid view is gone
        lifecycleScope.launch {
            // The first tick comes after one second and then one per second. The loop runs in
            // lifecycleScope, so it also ends when the activity is destroyed.
            val tickerChannel = ticker(delayMillis = 1000, initialDelayMillis = 1000)
            for (count in tickerChannel) {
                // While the frame is still empty the loop waits. It stops once its first child is
                // not the unpaid view, or the match start (in seconds, compared against
                // currentTimeMillis / 1000) has passed; cancelling the channel ends the for loop.
                if (fl_plane_detail.childCount == 0) continue
                if (fl_plane_detail.childCount > 0
                    && fl_plane_detail.getChildAt(
                        0
                    ) is ViewPlaneNoPay
                    && mMatchTime > System.currentTimeMillis() / 1000
                ) {
                    (fl_plane_detail.getChildAt(0) as ViewPlaneNoPay).setData(
                        mMatchTime,
                        mPlanContent.on_sale
                    )
                } else {
                    // Also reached when a successful buy puts the paid view at index 0, so the
                    // countdown stops after purchase.
                    tickerChannel.cancel()
                }
            }
        }

        // Only code 0 counts as bought: the bar is hidden and the pay content is fetched again. A
        // failed code shows nothing here.
        viewModel.planBuy.observe(this, Observer {
            if (it.code == 0) {
                ll_plan_to_pay.visibility = View.GONE
                getPlanPayContent()
            }
        })

        observeLoading()
        // Starts the chain; loading is dismissed in the detail observer's finish block.
        viewModel.getPlanDetail(planId ?: "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Reads the route extras into planId.
        ARouter.getInstance().inject(this@AC_PlaneDetail)
        mToolbar?.title = ""
        view_match_to_page.debounceClick {
            // A tap before the detail has loaded does nothing.
            if (!::mPlanContent.isInitialized) return@debounceClick
            RouteFactory.buildPostcard("/match/detail").withString(
                "match_id",
                mPlanContent.match_id
            ).withInt("gameId", mPlanContent.game_id ?: 0).navigation()
        }

        rcv_plane_other.apply {
            layoutManager = LinearLayoutManager(this@AC_PlaneDetail)
            adapter = adapterPlane
        }

        // Gives the match block a grey background with 4dp corners.
        view_plane_match_bg.setBackground(
            GradientDrawable().buildCornerDp(4f)
                .buildSolid(ContextCompat.getColor(this, R.color.activityBackgroundGray))
        )

        ll_plan_to_pay.apply {
            debounceClick {
            }
        }
    }

    private fun getLivingTimeStr(timer: ArrayList<Int>?, currentBox: Int, boxArray: Array<String>): String {
        val timeDiffer = JisuESportsApplication.application.timeDiffer
        val timeStr =
            UtilsDate.formatCountdownSafe(timer ?: ArrayList(), timeDiffer)
        var hourStr = timeStr.substring(0, 2)
        if (hourStr.toInt() < 10) {
            hourStr = hourStr.substring(1, 2)
        }
        val finalTimeStr = when (currentBox) {
            0 -> {
                "${hourStr} $timing"
            }
            else -> {
                if (hourStr == "0") {
                    ""
                } else {
                    "${hourStr} $timing"
                }
            }
        }

        return when (currentBox) {
            0 -> {
                "$finalTimeStr"
            }
            else -> {
                "${boxArray[if (currentBox - 1 < 0) 0 else currentBox - 1]} $finalTimeStr"
            }
        }
    }

    private fun getFootView(): View {
        return LayoutInflater.from(this)
            .inflate(
                R.layout.footview_plane_other_hint,
                rcv_plane_other,
                false
            )
    }

    private fun getPlanPayContent() {
        viewModel.getPlanPayContent(planId ?: "")
    }

    private fun showHasStopInfo() {
        // The stopped-sale look is a grey button. Its debounceClick body is empty, so a tap does
        // nothing.
        tv_plane_pay_now.apply {
            text = "已停售"
            setTextColor(ContextCompat.getColor(this@AC_PlaneDetail, R.color.textColorSecondary))
            background = GradientDrawable().buildCornerDp(4f)
                .buildSolid(ContextCompat.getColor(this@AC_PlaneDetail, R.color.activityBackgroundGray))
            debounceClick {
            }
        }
    }

    private fun showOnSaleInfo() {
        // The on-sale look is a primary-colour pay button whose tap starts the buy flow.
        tv_plane_pay_now.apply {
            text = "立即支付"
            setTextColor(ContextCompat.getColor(this@AC_PlaneDetail, R.color.textColorWhite))
            background = GradientDrawable().buildCornerDp(4f)
                .buildSolid(ContextCompat.getColor(this@AC_PlaneDetail, R.color.colorPrimary))
            debounceClick {
                // A logged-out user is sent to the login route and nothing is bought.
                if (UserProviderClient.isLoggedIn()) {
                    val gold = UserProviderClient.getUserGold() ?: 0
                    // Null gold or null price counts as 0. With a price of 30, gold 50 opens the
                    // confirm dialog and gold 20 opens the recharge prompt.
                    if (gold >= (mPlanContent.price ?: 0))
                        showPayDialog() else showNoGold()
                } else {
                    RouteFactory.buildPostcard("/user/login_fake").navigation()
                }
            }
        }
    }

    private fun showNoGold() {
        // The built dialog is kept in mDialog so the button handlers can dismiss it; it cannot be
        // cancelled by touching outside it.
        mDialog = PromptDialog.PromptDialogBuilder(this).apply {
            setCancelable(false)
            setTitle("支付提示")
            setMessage("您的金币不足，\n是否前往金币充值？")
            setNeutralButton("放弃充值", DialogInterface.OnClickListener { _, _ -> mDialog?.dismiss() })
            // Opens the recharge route and then closes the prompt.
            setPositiveButton("前往充值", DialogInterface.OnClickListener { _, _ ->
                RouteFactory.buildPostcard("/user/member/recharge").navigation()
                mDialog?.dismiss()
            })
        }.show()
    }

    private fun showPayDialog() {
        mDialog = PromptDialog.PromptDialogBuilder(this).apply {
            setCancelable(false)
            setTitle("支付提示")
            // The price shown is the same mPlanContent.price used in the gold check.
            setMessage("确认使用" + mPlanContent.price + "金币解锁此方案？")
            setNeutralButton("取消", DialogInterface.OnClickListener { _, _ -> mDialog?.dismiss() })
            setPositiveButton("立即支付", DialogInterface.OnClickListener { _, _ ->
                viewModel.planBuy(planId ?: "")
                mDialog?.dismiss()
            })
        }.show()
    }
}
