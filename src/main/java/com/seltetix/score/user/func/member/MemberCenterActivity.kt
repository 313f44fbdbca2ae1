/*
 * Shows the membership purchase screen: a header with login state and membership end date, a list
 * of purchasable member types and a grid of member rights. Data arrives through UserViewModel
 * streams observed with jsObserve in initData: memberInfo fills both lists, payOrderInfo hands the
 * order string to PayHelper, and userInfoStatus stores the refreshed user and redraws the header.
 * Login changes made elsewhere arrive over RxBus under GameManager.loginStatusTag(); that
 * subscription is registered in initData and removed in onDestroy. Buying needs the agreement box
 * ticked and a selected member type, and a successful payment re-requests user info so the header
 * picks up the new membership.
 */
package com.seltetix.score.user.func.member

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.activity.MultiLanguageActivity
import com.seltetix.commonjisu.extensions.futureTimerOfDays
import com.seltetix.commonjisu.extensions.loadCircleWithColorBorder
import com.pellario.lib.rx.ext.toast
import com.seltetix.commonjisu.manager.game.GameManager
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.view.AgreementClickSpan
import com.seltetix.score.startup.R
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.entities.UserBean
import com.seltetix.score.user.vm.MemberRights
import com.seltetix.score.user.vm.MemberType
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.toolkit.utils.StatusBarUtils
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.toolkit.utils.StatusBarHelper
import com.pellario.lib.toolkit.utils.LinkSpanUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.ac_member_center.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import pay.sdk.core.helper.PayHelper
import java.text.SimpleDateFormat

@Route(path = "/user/member/center")
internal class MemberCenterActivity : MultiLanguageActivity() {

    private val viewModel: UserViewModel by viewModel()
    private var userInfoObservable: Observable<Boolean>? = null
    private var mUser: UserBean? = null
    /**
     * Toggled by the agreement checkbox; the open button starts an order only while this is true.
     */
    private var selectAgreement: Boolean = false
    /**
     * Null until memberInfo delivers cards, so until then the open button does nothing even with
     * the agreement ticked.
     */
    private var selectedMemberType: MemberType? = null
    private val memberTypeList = ArrayList<MemberType>()
    /**
     * Built lazily over memberTypeList, so the adapter always shows the list that memberInfo and
     * selectMemberType change in place.
     */
    private val memberTypeAdapter by lazy {
        MemberTypeAdapter(memberTypeList).apply {
            setOnItemClickListener { _, _, position ->
                selectMemberType(position)
            }
        }
    }
    private val memberRightsList = ArrayList<MemberRights>()
    /**
     * Tapping any rights cell opens the rights dialog positioned at that cell.
     */
    private val memberRightsAdapter by lazy {
        MemberRightsAdapter(memberRightsList).apply {
            setOnItemClickListener { _, _, position ->
                showRights(position)
            }
        }
    }

    override fun getContentLayoutId() = R.layout.ac_member_center

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        iv_member_head.setImageResource(R.drawable.ic_default_user_avatar)
        iv_member_head.click {
            // Only logged-out users are sent to the login route; taps while logged in do nothing.
            if (!UserProviderClient.isLoggedIn()) {
                RouteFactory
                    .buildPostcard("/user/login_fake")
                        .navigation()
            }
        }
        // Each login-status event redraws the header; errors go to ErrorLogger instead of an
        // unhandled error. The same observable must be passed to unregister in onDestroy.
        userInfoObservable = RxBus.getDefault().register(GameManager.loginStatusTag())
        userInfoObservable?.subscribe(Consumer<Boolean> {
            onLoginStatusChanged()
        }, ErrorLogger.instance)
        // Starts in the non-year header style. Only selectMemberType restyles it later, so the
        // first card preselected on load does not change it.
        showMemberType(false)
        viewModel.memberInfo.jsObserve(this, {
            it?.let{
                // The first card becomes selected and remembered, so a purchase can start without
                // the user tapping a card.
                it.cards?.forEachIndexed { i, memberType ->
                    if(i == 0) {
                        memberType.selected = true
                        selectedMemberType = memberType
                    }
                    memberTypeList.add(memberType)
                }
                memberTypeAdapter.notifyDataSetChanged()
                memberRightsList.addAll(it.privileges ?: ArrayList())
                memberRightsAdapter.notifyDataSetChanged()
            }
        })
        // An order reply passes its SDK string to PayHelper, with "" if it is missing. The
        // callback reports a result code and message.
        viewModel.payOrderInfo.jsObserve(this, {
            it?.app_sdk_str.toString()
            PayHelper(this, it?.app_sdk_str ?: "", { resultCode: String, resultMsg: String ->
                if (TextUtils.equals(resultCode, "9000")) {
                    toast(R.string.pay_success)
                    viewModel.requestUserInfo()
                    "pay action:pay success:$resultMsg"
                }else {
                    "pay action:pay fail:$resultMsg"
                    toast("pay fail:$resultMsg")
                }
            })
        } , {
            // Errors from the order request are shown as a toast.
            toast(it)
        })
        viewModel.userInfoStatus.jsObserve(this, {
            // the stored user takes the backend's membership (a paid order changes it)
            it?.let { UserManager.instance.updateUserInfo(it) }
            showLoginUI()
        })
        // User info is fetched only with a login, but the member catalogue is fetched in every
        // case.
        if (UserProviderClient.isLoggedIn()) {
            viewModel.requestUserInfo()
        }
        viewModel.getMemberInfo()
    }

    private fun showRights(position: Int) {
        val dialog = MemberRightsDialogFragment.newInstance(memberRightsList, position)
        dialog.show(supportFragmentManager, "memberRights")
    }

    override fun onDestroy() {
        super.onDestroy()
        userInfoObservable?.let {
            RxBus.getDefault().unregister(GameManager.loginStatusTag(), it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        hideActionBar()
        StatusBarHelper.fitStatusBar(this, iv_match_back)
        StatusBarUtils.setLightStatusBar(this, false)
        iv_match_back.click {
            finish()
        }
        val agreementStr = getString(R.string.register_read_agreement_one, getString(R.string.member_service_agreement))
        // Builds clickable agreement spans inside the sentence. LinkMovementMethod is needed for
        // those spans to get taps, and the transparent highlight hides the tap flash.
        val agreementSb = LinkSpanUtils.toLinkSpanBuilder(agreementStr, object : LinkSpanUtils.AgreementInterface {
            override fun createSpan(text: CharSequence): AgreementClickSpan {
                return AgreementClickSpan(this@MemberCenterActivity, text)
            }
        })
        tv_member_agreement.apply {
            text = agreementSb
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
        iv_member_agreement.click {
            selectAgreement = !selectAgreement
            iv_member_agreement.setImageResource(if (selectAgreement) R.drawable.ic_selector_checked_mult else R.drawable.ic_selector_unchcked)
        }
        rv_member_vip_type.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@MemberCenterActivity)
            adapter = memberTypeAdapter
        }
        rv_member_vip_rights_type.apply {
            isNestedScrollingEnabled = false
            // Rights are shown three per row.
            layoutManager = GridLayoutManager(this@MemberCenterActivity, 3)
            addItemDecoration(GradientDividerDecoration())
            adapter = memberRightsAdapter
        }
        // Draws the header from the locally stored user before any network reply.
        showLoginUI()
        tv_member_open.click {
            if (selectAgreement) {
                // The order uses the selected card's group_id and price, each defaulting to 0 when
                // null. The reply comes back through the payOrderInfo observer.
                selectedMemberType?.apply {
                    viewModel.getPayOrderInfo(1, 1, group_id ?: 0, price ?: 0)
                }
            }else {
                toast(R.string.agree_member_service_first)
            }
        }
    }

    private fun onLoginStatusChanged() {
        showLoginUI()
    }

    private fun showLoginUI() {
        // Always re-reads the stored user, so calls made after updateUserInfo show the latest
        // data.
        mUser = UserManager.instance.getUser()
        if (UserProviderClient.isLoggedIn()) {
            tv_member_date.visibility = View.VISIBLE
            iv_member_head.loadCircleWithColorBorder(mUser?.userAvatar ?: "", placeholderRes = R.drawable.ic_default_user_avatar, errorRes = R.drawable.ic_default_user_avatar)
            tv_member_name.text = mUser?.userName
            tv_member_name.paint.isFakeBoldText = false
            // groupCreatedAt is in seconds and is scaled to milliseconds, for example 1600000000
            // becomes 1600000000000. It then goes with groupExpireDays to futureTimerOfDays, and
            // the result is formatted as yyyy-MM-dd.
            val timeOuts = (mUser?.groupCreatedAt ?: 0L) * 1000L
            val timer = timeOuts.futureTimerOfDays(mUser?.groupExpireDays ?: 0)
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val endTimeStr = formatter.format(timer?.time)
            // groupId 0 shows the open hint, 1 or 2 the VIP end date, and 3 the yearly end date. A
            // null or other id leaves the date text as it was.
            when(mUser?.groupId) {
                0 -> {
                    tv_member_date.setText(R.string.vip_open_hint)
                }
                1, 2 -> {
                    tv_member_date.text = getString(R.string.member_vip) + ":" + endTimeStr + getString(R.string.date_limit)
                }
                3 -> {
                    tv_member_date.text = getString(R.string.member_year) + ":" + endTimeStr + getString(R.string.date_limit)
                }
            }
        } else {
            tv_member_date.visibility = View.GONE
            tv_member_name.setText(R.string.user_click_avatar_to_login)
            tv_member_name.paint.isFakeBoldText = true
        }
    }

    private fun selectMemberType(position: Int) {
        // Marks only the tapped card as selected by comparing each item with the one at position.
        memberTypeList.forEachIndexed { i, memberType ->
            memberType.selected = memberType == memberTypeList[position]
        }
        // The selected card picks the header style: group_id 3 gets the yearly look and any other
        // id the VIP look.
        memberTypeList.filter {
            it.selected
        }.getOrNull(0)?.let {
            showMemberType(it.group_id == 3)
        }
        selectedMemberType = memberTypeList[position]
        memberTypeAdapter.notifyDataSetChanged()
    }

    private fun showMemberType(isYear: Boolean) {
        // Both branches set the same six views, so switching styles fully replaces the previous
        // one.
        if(isYear) {
            iv_member_top_bg.setBackgroundResource(R.drawable.bg_member_top_vip_year)
            iv_member_top_bg_card.setImageResource(R.drawable.bg_card_member_top_vip_year)
            iv_member_vip_stats.setImageResource(R.drawable.icon_vip_menbers_year)
            tv_member_vip_stats.setText(R.string.member_year)
            tv_member_vip_stats.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary))
            tv_member_vip_stats_info.setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary))
        }else {
            iv_member_top_bg.setBackgroundResource(R.drawable.bg_member_top_vip)
            iv_member_top_bg_card.setImageResource(R.drawable.bg_card_member_top_vip)
            iv_member_vip_stats.setImageResource(R.drawable.icon_vip_menbers)
            tv_member_vip_stats.setText(R.string.member_vip)
            tv_member_vip_stats.setTextColor(ContextCompat.getColor(this, R.color.textColorWhite))
            tv_member_vip_stats_info.setTextColor(ContextCompat.getColor(this, R.color.textColorWhite))
        }
    }

    override fun isToolbarOverlay() = true
}
