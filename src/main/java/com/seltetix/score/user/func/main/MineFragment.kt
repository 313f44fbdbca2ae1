/*
 * The fragment is a profile screen. It shows the login state, avatar, name, level, join days,
 * gold, an experience bar, a membership card, a menu list, four followed-game slots, daily sign-in
 * and QR scan login. onCreate subscribes to RxBus events, initView wires the header clicks,
 * initData attaches the menu adapter and observes QR and sign results, and fetchData observes
 * user-info and share-info results from UserViewModel. Most values come from the user that
 * refreshUserInfo reads from UserManager into mUser. The mShowShared/mShareInfo and qrId fields
 * carry state from a request to the observer that handles its answer.
 */
package com.seltetix.score.user.func.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.seltetix.commonjisu.UserProviderClient
import com.seltetix.commonjisu.activity.GameChangeListener
import com.seltetix.commonjisu.crypto.CameraPermissionUtils
import com.seltetix.commonjisu.crypto.DialogUtils
import com.seltetix.commonjisu.crypto.FlavorChecker
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.extensions.addDays
import com.seltetix.commonjisu.extensions.daysBetween
import com.bumptech.glide.Glide
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.consts.RouteFactory
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.team.Game
import com.seltetix.score.share2.ShareHelper
import com.seltetix.score.startup.R
import com.seltetix.score.startup.R.color.colorTransparent
import com.seltetix.score.startup.R.color.color_chat_jisu_news_no_vip
import com.seltetix.score.startup.R.color.contentBackgroundWhite
import com.seltetix.score.startup.R.color.textColorPrimary
import com.seltetix.score.startup.R.color.textColorWhite
import com.seltetix.score.startup.R.drawable.ic_mine_about_app
import com.seltetix.score.startup.R.drawable.ic_mine_block
import com.seltetix.score.startup.R.drawable.ic_mine_feedback
import com.seltetix.score.startup.R.drawable.ic_mine_gold_recharge
import com.seltetix.score.startup.R.drawable.ic_mine_invite_friend
import com.seltetix.score.startup.R.drawable.ic_mine_sign_has
import com.seltetix.score.startup.R.drawable.ic_mine_sign_need
import com.seltetix.score.startup.R.drawable.ic_mine_subscribe
import com.seltetix.score.startup.R.id.card_layout
import com.seltetix.score.startup.R.id.iv_mine_follow_game_icon
import com.seltetix.score.startup.R.id.iv_mine_scan
import com.seltetix.score.startup.R.id.iv_mine_setting
import com.seltetix.score.startup.R.id.iv_mine_sign
import com.seltetix.score.startup.R.id.iv_sign_success_exp
import com.seltetix.score.startup.R.id.iv_sign_success_gold
import com.seltetix.score.startup.R.id.iv_user_item_icon
import com.seltetix.score.startup.R.id.iv_user_level_icon
import com.seltetix.score.startup.R.id.layout_user_logined
import com.seltetix.score.startup.R.id.layout_user_not_login
import com.seltetix.score.startup.R.id.ll_mine_follow_game
import com.seltetix.score.startup.R.id.ll_mine_member
import com.seltetix.score.startup.R.id.pb_user_exp
import com.seltetix.score.startup.R.id.riv_user_avatar
import com.seltetix.score.startup.R.id.rlv_user_item
import com.seltetix.score.startup.R.id.tv_join_days
import com.seltetix.score.startup.R.id.tv_mine_follow_game
import com.seltetix.score.startup.R.id.tv_mine_follow_game_title
import com.seltetix.score.startup.R.id.tv_mine_member_name
import com.seltetix.score.startup.R.id.tv_sign_success_continue
import com.seltetix.score.startup.R.id.tv_sign_success_exp
import com.seltetix.score.startup.R.id.tv_sign_success_gold
import com.seltetix.score.startup.R.id.tv_sign_success_sure
import com.seltetix.score.startup.R.id.tv_user_exp_value
import com.seltetix.score.startup.R.id.tv_user_gold_value
import com.seltetix.score.startup.R.id.tv_user_item_label
import com.seltetix.score.startup.R.id.tv_user_level
import com.seltetix.score.startup.R.id.tv_user_name
import com.seltetix.score.startup.R.id.view_bg_sign
import com.seltetix.score.startup.R.layout.dialog_sign
import com.seltetix.score.startup.R.layout.fg_mine
import com.seltetix.score.startup.R.layout.item_mine_follow_game
import com.seltetix.score.startup.R.string.member_center
import com.seltetix.score.startup.R.string.member_vip
import com.seltetix.score.startup.R.string.member_year
import com.seltetix.score.startup.R.string.member_year_sign_auto
import com.seltetix.score.startup.R.string.mine_subscribe
import com.seltetix.score.startup.R.string.my_block
import com.seltetix.score.startup.R.string.recharge_gold
import com.seltetix.score.startup.R.string.user_item_about_it
import com.seltetix.score.startup.R.string.user_item_invite_friend
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.entities.UserBean
import com.seltetix.score.user.level.UserLevelLoader
import com.seltetix.score.user.vm.ShareInfoResponse
import com.seltetix.score.user.vm.UserSign
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.toolkit.utils.dpToPx
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.click
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

/**
 * "我的"
 */

@Route(path = "/user/main")
class MineFragment : LazyLoadFragment(), GameChangeListener {
    /**
     * Created lazily on the first camera request in toScanQRcode, so the host activity is only
     * looked up at that moment; `activity!!` throws if the fragment is detached then.
     */
    private val mRxPermissions: RxPermissions by lazy {
        RxPermissions(activity!!)
    }
    /**
     * Read from LanguageManager in initView and updated by the language-change bus event; initView
     * uses it to decide whether the scan button exists.
     */
    private var mIsChinese: Boolean = false
    /**
     * Stored as the url of the invite entry in getUserItem; the item click handler compares
     * against it to run the share flow instead of an ARouter navigation.
     */
    private val INVITE_FRIEND = "invite_friend"
    /**
     * onClickShare sets it before requesting share info and doShare clears it, so a share-info
     * result only opens the share sheet while a request from the invite entry is pending.
     */
    private var mShowShared = false  // 通过分享按钮显示分享
    /**
     * Share payload kept after the first fetch, so later invite clicks skip the request. The
     * language event resets it to null so the next share fetches again.
     */
    private var mShareInfo: ShareInfoResponse? = null
    /**
     * Snapshot taken from UserManager in refreshUserInfo. Its checkin field drives the sign icon,
     * the sign request and the sign dialog, and its groupId drives dealVipInfo; checkin is also
     * set to 1 locally after a sign result.
     */
    private var mUser: UserBean? = null
    private val mViewModel: UserViewModel by viewModel()

    /**
     * Lazy so the flavor-dependent list from getUserItem is built when initData first attaches the
     * adapter.
     */
    private val mAdapter: UserItemAdapter by lazy {
        UserItemAdapter(getUserItem())
    }

    @SuppressLint("CheckResult")
    override fun fetchData() {
        TAG
        onLoginStatusChanged()

        mViewModel.userInfoStatus.jsObserve(this, success = {
            if (it != null) {
                // The user is written into UserManager first because refreshUserInfo reads it back
                // from there, not from the observed value.
                UserManager.getLazyInstance().updateUserInfo(it)
                refreshUserInfo()
            }
        })

        // A response that arrives while mShowShared is false is ignored. Errors show a toast, and
        // finish dismisses the loading dialog that onClickShare showed.
        mViewModel.shareInfoStatus.jsObserve(this, success = {
            it?.let {
                if (mShowShared) {
                    mShareInfo = it.shareInfo
                    doShare()
                }
            }
        }, error = {
            requireContext().showToast(it)
        }, finish = {
            dismissLoading()
        })
    }

    /**
     * Passes the cached fields to ShareHelper; when mShareInfo is null, as for a logged-out user
     * coming from onClickShare, every text and URL argument is null.
     */
    private fun doShare() {
        TAG
        ShareHelper.share(
                activity = activity!!,
                shareUrl = mShareInfo?.shareUrl,
                title = mShareInfo?.title,
                imgUrl = mShareInfo?.thumbUrl,
                text = mShareInfo?.message,
                requestCode = SHARE_REQUEST_CODE,
                language = LanguageManager.lazyInstance.isChinese(requireContext()),
                style = R.style.ShareDialogStyle
        )
        // Cleared here so a later share-info result does not reopen the sheet without a new click.
        mShowShared = false
    }

    override fun getContentLayoutId(): Int = fg_mine

    /**
     * Attaches the menu adapter and registers observers for the QR-login and sign-in results.
     */
    override fun initData() {
        requireView().findViewById<RecyclerView>(rlv_user_item).adapter = mAdapter
        // Entries with an empty url do nothing, the invite sentinel starts the share flow, and any
        // other url is used as an ARouter path.
        mAdapter.setOnItemClickListener { adapter, view, pos ->
            (adapter.getItem(pos) as? UserItem)?.let {
                if (TextUtils.isEmpty(it.url)) return@setOnItemClickListener
                if (it.url == INVITE_FRIEND) {
                    onClickShare()
                } else
                    ARouter.getInstance().build(it.url).navigation(activity)
            }
        }

        // Forwards the platform (0 when null), the qrId saved by onActivityResult and the token to
        // the success route. qrId is assigned before getQrcodeInfo is called, so the observer sees
        // the code that produced this answer.
        mViewModel.qrcodeInfo.jsObserve(this, success = {
            it?.let {
                RouteFactory.buildPostcard("/user/scuess")
                        .withInt("type", it.platform ?: 0)
                        .withString("qr_id", qrId)
                        .withString(
                                "token", it.token
                        )
                        .navigation()
            }
        }
                , error = {
            requireContext().showToast(it)
        }
                , finish = {
            dismissLoading()

        })

        // The dialog only opens while mUser still has checkin 0. checkin is then set to 1 so
        // further taps on the sign icon send no request until refreshUserInfo reloads the user.
        // When mUser is null no dialog appears, but the icon still switches.
        mViewModel.userSignResult.jsObserve(this, success = {
            if (mUser?.checkin == 0) {
                showSignDialog(it)
            }
            mUser?.checkin = 1
            requireView().findViewById<ImageView>(iv_mine_sign).setImageResource(ic_mine_sign_has)
        }, error = {
            requireContext().showToast(it)
        })
    }

    /**
     * Four base entries; the non-Google flavor inserts two more. Recharge at index 0 gives
     * recharge, block, invite, feedback, about; subscribe at index 2 then gives recharge, block,
     * subscribe, invite, feedback, about. Swapping the two inserts would change where subscribe
     * lands.
     */
    private fun getUserItem(): MutableList<UserItem> {
        val items = mutableListOf(
                UserItem(ic_mine_block, my_block, "/user/my_block"),
                UserItem(ic_mine_invite_friend, user_item_invite_friend, INVITE_FRIEND),
                UserItem(ic_mine_feedback, R.string.feedback, "/user/feedback"),
                UserItem(ic_mine_about_app, user_item_about_it, "/user/about")
        )

        if (!FlavorChecker.isGoogleFlavor()) {
            items.add(0, UserItem(ic_mine_gold_recharge, recharge_gold, "/user/member/recharge"))
            items.add(2, UserItem(ic_mine_subscribe, mine_subscribe, "/match/member/subscribe"))
        }
        return items
    }

    /**
     * qr_id from the last scan result, or empty when the scanned URI has none; read by the
     * qrcodeInfo observer when the server answers.
     */
    private var qrId = ""

    @SuppressLint("CheckResult")
    override fun initView() {

        mIsChinese =
            LanguageManager.lazyInstance.isChinese(requireContext())
        TAG
        mProgressDialog = DialogUtils.createProgressDialog(mContext)

        requireView().findViewById<ImageView>(iv_mine_setting).click {
            ARouter.getInstance().build("/settings/main").navigation(activity)
        }

        // Logged-in users only send a sign request while checkin is 0; logged-out users are sent
        // to login.
        requireView().findViewById<ImageView>(iv_mine_sign).click(block = {
            if (UserManager.getLazyInstance().isLogin()) {
                if (mUser?.checkin == 0) {
                    mViewModel.userSign()
                }
            } else {
                toLogin()
            }
        })

        // The scan button is only shown for Chinese; the explanation dialog gets a callback that
        // sets the prefs flag and, on confirm, runs toScanQRcode, which checks login and CAMERA
        // permission itself.
        if (mIsChinese == true) {
            requireView().findViewById<ImageView>(iv_mine_scan).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(iv_mine_scan)
                .click(block = {
                    val pref = PrefsHelper.getInstance(requireContext())
                    CameraPermissionUtils.showPermissionDialog(
                        requireContext(),
                        "开启相机权限",
                        "为了支持扫码登陆功能，我们将征求您的同意来获取系统权限",
                        { pref.isPermissionAsked = true; true },
                        block = {
                            toScanQRcode()
                        }
                    )

                    pref.isPermissionAsked = false
                })
        } else {
            requireView().findViewById<ImageView>(iv_mine_scan).visibility = View.GONE
        }

        requireView().findViewById<View>(layout_user_not_login).setOnClickListener {
            toLogin()
        }

        requireView().findViewById<AppCompatImageView>(riv_user_avatar).setOnClickListener {
            ARouter.getInstance().build("/user/info")
                    .navigation(activity)
        }

        // The list is built once from getUserItem and never changes size, so a fixed size is
        // declared.
        requireView().findViewById<RecyclerView>(rlv_user_item).setHasFixedSize(true)

        requireView().findViewById<TextView>(tv_mine_follow_game).click(block = {
            ARouter.getInstance().build("/follow/game/main").navigation()
        })

        initFollowGame()

        requireView().findViewById<LinearLayout>(ll_mine_member).click(block = {
            ARouter.getInstance().build("/user/member/center").navigation()
        })

        // Hidden on the Google flavor, as are the recharge and subscribe entries that getUserItem
        // only adds elsewhere.
        requireView().findViewById<CardView>(card_layout).isVisible =
                !FlavorChecker.isGoogleFlavor()
    }

    /**
     * Only successful results of the scan request are handled. The scanned text is parsed as a URI
     * and its qr_id query value kept; for example a result whose query holds qr_id=abc stores
     * "abc" and requests its info. Without the parameter qrId becomes empty and the request is
     * still sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == QRCODE_REQUEST_CODE) {
            val isQrcode = data?.getStringExtra("SCAN_RESULT")
            isQrcode?.let {
                if (it.isNotEmpty()) {
                    val uri = Uri.parse(it)
                    qrId = uri.getQueryParameter("qr_id") ?: ""
                    showLoading()
                    mViewModel.getQrcodeInfo(qrId)
                }
            }
        }

    }

    /**
     * Always adds four slots. When fewer than four games are selected, the remaining slots keep
     * the layout's default content. Each view is inflated with attachToRoot false and then added
     * explicitly.
     */
    private fun initFollowGame() {
        // The container is cleared first because this also runs from onGameChange. Without the
        // clear, each change would add four more slots.
        requireView().findViewById<LinearLayout>(ll_mine_follow_game).removeAllViews()
        val selectedGames = Game.loadSelectedGameItems(requireContext())
        for (i in 0 until 4) {
            val v = LayoutInflater
                .from(requireContext())
                .inflate(item_mine_follow_game, requireView().findViewById<LinearLayout>(ll_mine_follow_game), false)
            selectedGames.getOrNull(i)?.run {
                v.findViewById<TextView>(tv_mine_follow_game_title).text = game.title
                v.findViewById<ImageView>(iv_mine_follow_game_icon).setImageResource(game.gameIcon)
            }
            requireView().findViewById<LinearLayout>(ll_mine_follow_game).addView(v)
        }
    }

    /**
     * GameChangeListener callback; rebuilds the slots from the saved selection.
     */
    override fun onGameChange() {
        initFollowGame()
    }

    @SuppressLint("CheckResult")
    private fun toScanQRcode() {
        if (!UserManager.getLazyInstance().isLogin()) {
            toLogin()
            return
        }

        val perm = android.Manifest.permission.CAMERA
        mRxPermissions.request(perm).subscribe(
                { permissions: Boolean ->
                    TAG
                    if (permissions) {
                        RouteFactory.buildPostcard("/qrcode/scan")
                                .navigation(activity, QRCODE_REQUEST_CODE)
                    } else {
                        CameraPermissionUtils.openSystemPermissionDialog(
                                requireContext(),
                                "相机权限",
                                "扫码登陆"
                        )
                    }
                }, { }
        )
    }

    /**
     * Matched in onActivityResult to recognise scanner results.
     */
    private val QRCODE_REQUEST_CODE = 2101
    private val SHARE_REQUEST_CODE = 1101
    private fun toLogin() {
        RouteFactory.buildPostcard("/user/login_fake").navigation()
    }

    /**
     * Fetches share info only when logged in and nothing is cached: showLoading, set mShowShared,
     * request, and then the observer stores the payload and calls doShare. In every other case
     * doShare runs at once with whatever is cached.
     */
    private fun onClickShare() {

        if (UserManager.getLazyInstance().isLogin() &&  mShareInfo == null) {
            showLoading()
            mShowShared = true
            mViewModel.requestShareInfo()
        } else {
            doShare()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register<String>(MineFragment::class.java,
                "event_action_changed_user_avatar")
                .subscribe({
                    refreshUserInfo()
                }, { })

        RxBus.getDefault().register<Boolean>(MineFragment::class.java,
                "event_action_login_status_changed")
                .subscribe({
                    onLoginStatusChanged()
                }, { })

        RxBus.getDefault().register<String>(MineFragment::class.java,
                "event_action_changed_user_name")
                .subscribe({
                    this.TAG
                    refreshUserInfo()
                }, { }
                )

        RxBus.getDefault().register<Int>(MineFragment::class.java, "event_action_changed_language")
            .subscribe({
                TAG
                mShareInfo = null
                mIsChinese =
                    LanguageManager.lazyInstance.isChinese(requireContext())
            }, { }
            )

    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregisterAll(MineFragment::class.java)
    }

    /**
     * Asks for fresh user info on every resume while logged in; the result reaches the
     * userInfoStatus observer registered in fetchData.
     */
    override fun onResume() {
        super.onResume()
        if (UserProviderClient.isLoggedIn()) {
            mViewModel.requestUserInfo()
        }
    }

    /**
     * Toggles the logged-in and logged-out header layouts and resets the sign icon when logged
     * out. Logged-in users then get a fresh request, and logged-out users get the membership card
     * reset through dealVipInfo.
     */
    private fun onLoginStatusChanged() {
        UserManager.getLazyInstance().isLogin().let { isLogin ->
            requireView().findViewById<View>(layout_user_not_login).visibility =
                    if (isLogin) View.GONE else View.VISIBLE
            requireView().findViewById<View>(layout_user_logined).visibility =
                    if (isLogin) View.VISIBLE else View.GONE
            if (!isLogin) {
                requireView().findViewById<ImageView>(R.id.iv_mine_sign).setImageResource(ic_mine_sign_need)
            }

            refreshUserInfo()

            TAG
            if (isLogin) {
                mViewModel.requestUserInfo()
            } else {
                dealVipInfo()
            }
        }
    }

    /**
     * Does nothing to the views when UserManager has no user, so the last rendered values stay in
     * place.
     */
    private fun refreshUserInfo() {
        mUser = UserManager.getLazyInstance().getUser()
        TAG
        mUser?.let {
            requireView().findViewById<AppCompatImageView>(R.id.riv_user_avatar).let { iv ->
                Glide.with(iv).load(it.userAvatar ?: "")
                    .placeholder(R.drawable.ic_default_user_avatar)
                    .error(R.drawable.ic_default_user_avatar)
                    .circleCrop().into(iv)
            }
            requireView().findViewById<ImageView>(iv_mine_sign).setImageResource(
                    if (it.checkin == 0) R.drawable.ic_mine_sign_need else R.drawable.ic_mine_sign_has
            )

            dealVipInfo()
            requireView().findViewById<TextView>(tv_user_name).text = it.userName
            requireView().findViewById<TextView>(tv_user_level).text = getString(R.string.level, it.userLevel)
            // createdAt is treated as seconds and converted to milliseconds before daysBetween;
            // one is added to whatever daysBetween returns.
            val joinDays = it.createdAt * 1000
            val days = System.currentTimeMillis().daysBetween(joinDays) + 1
            requireView().findViewById<TextView>(tv_join_days).text =
                    "${getString(R.string.join_jisu)}${days}${getString(R.string.day_single)}"

            requireView().findViewById<TextView>(tv_user_gold_value).text = "${it.userGold}"
            // Null exp or maxExp becomes 0. A max of 0 makes startProgressAnimation set the values
            // directly without animating.
            startProgressAnimation(
                    requireView().findViewById<ProgressBar>(pb_user_exp),
                    requireView().findViewById<TextView>(
                            tv_user_exp_value
                    ),
                    R.string.user_exp_progress,
                    it.exp ?: 0,
                    it.maxExp ?: 0
            )

            // A null level is looked up as 1, and icon_level_1 is used when findLevel returns
            // null.
            UserLevelLoader.findLevel(
                requireContext(),
                it.userLevel ?: 1
            )?.let { level ->
                requireView().findViewById<ImageView>(iv_user_level_icon).setImageResource(level.iconRes)
            } ?: requireView().findViewById<ImageView>(iv_user_level_icon).setImageResource(
                    R.drawable.icon_level_1
            )
        }
    }

    /**
     * Animates only while the fragment is resumed and max is above 0. It runs from the bar's
     * current progress to the target in 400 ms, updating the text with (p, max) each frame.
     * Example: a bar at 20 with target 60 and max 100 steps the bar and text from 20 to 60.
     * Otherwise both are set at once.
     */
    private fun startProgressAnimation(
            @NonNull progressBar: ProgressBar, textView: TextView, @StringRes textRes: Int, progress: Int, max: Int
    ) {
        progressBar.max = max
        if (isResumed && max > 0) {
            val animator = ValueAnimator.ofInt(progressBar.progress, progress)
            animator.addUpdateListener {
                val p = it.animatedValue as Int
                progressBar.progress = p
                textView.text = textView.resources.getString(textRes, p, max)

            }
            animator.duration = 400
            animator.start()
        } else {
            progressBar.progress = progress
            textView.text = textView.resources.getString(textRes, progress, max)
        }
    }

    /**
     * Binds each entry's icon and title resources; convert assumes a non-null item.
     */
    private inner class UserItemAdapter(data: MutableList<UserItem>
    ) : BaseQuickAdapter<UserItem, BaseViewHolder>(R.layout.item_mine, data) {
        override fun convert(helper: BaseViewHolder, item: UserItem?) {
            helper.setImageResource(
                    iv_user_item_icon,
                    item!!.iconRes
            )
                    .setText(tv_user_item_label, item.titleRes)
        }
    }

    /**
     * Builds a new dialog per sign result on an 8dp rounded white background, showing sign_days
     * out of 7. A toast appears when complete_offsets is null or not 0.
     */
    private fun showSignDialog(signResult: UserSign?) {
        if (null == signResult) return
        val dialog = AppCompatDialog(requireContext())
        dialog.setContentView(dialog_sign)
        dialog.findViewById<View>(view_bg_sign)?.background = GradientDrawable().buildCornerDp(8f).buildSolid(resources.getColor(contentBackgroundWhite))
        dialog.findViewById<TextView>(tv_sign_success_continue)?.text =
                getString(R.string.has_continue_sign) + "(" + signResult.sign_days + "/7)"
        if (signResult.complete_offsets == null || signResult.complete_offsets != 0) requireContext().showToast(member_year_sign_auto)
        // The exp and gold rows are shown only for positive values, and the confirm button is
        // anchored below the last shown row. Because the gold block runs after the exp block, it
        // moves the button under gold when both are positive. Example: exp 5 and gold 0 shows "+5"
        // with the button under exp.
        if ((signResult.aword?.exp ?: 0) > 0) {
            dialog.findViewById<View>(iv_sign_success_exp)?.isVisible = true
            dialog.findViewById<TextView>(tv_sign_success_exp)?.apply {
                this.setVisibility(View.VISIBLE)
                text = "+${signResult.aword?.exp}"
            }
            dialog.findViewById<TextView>(tv_sign_success_sure)?.apply {
                this.updateLayoutParams<ConstraintLayout.LayoutParams> { topToBottom = com.seltetix.score.startup.R.id.tv_sign_success_exp }
            }
        } else {
            dialog.findViewById<View>(iv_sign_success_exp)?.isVisible = false
            dialog.findViewById<TextView>(tv_sign_success_exp)?.isVisible = false
        }
        if ((signResult.aword?.gold ?: 0) > 0) {
            dialog.findViewById<View>(iv_sign_success_gold)?.isVisible = true
            dialog.findViewById<TextView>(tv_sign_success_gold)?.apply {
                this.setVisibility(View.VISIBLE)
                text = "+${signResult.aword?.gold}"
            }
            dialog.findViewById<TextView>(tv_sign_success_sure)?.apply {
                this.updateLayoutParams<ConstraintLayout.LayoutParams> { topToBottom = com.seltetix.score.startup.R.id.tv_sign_success_gold }
            }
        } else {
            dialog.findViewById<View>(iv_sign_success_gold)?.isVisible = false
            dialog.findViewById<TextView>(tv_sign_success_gold)?.isVisible = false
        }

        // Dismissing and then, when continue_receive_award is 3 or 7, opening the gold route with
        // the sign result passed as a parcelable.
        dialog.findViewById<View>(R.id.tv_sign_success_sure)?.setOnClickListener {
            dialog.dismiss()
            if (signResult.continue_receive_award == 3 || signResult.continue_receive_award == 7) {
                ARouter.getInstance().build("/user/signGetGold").withString("referType", "1")
                        .withParcelable("sign", signResult).navigation(activity)
            }
        }
        dialog.window?.setBackgroundDrawableResource(colorTransparent)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Menu entry: drawable and string resources plus either an ARouter path or the INVITE_FRIEND
     * sentinel.
     */
    private inner class UserItem(
            @field:DrawableRes var iconRes: Int,
            @field:StringRes var titleRes: Int,
            var url: String
    )

    /**
     * groupId 1 or 2 renders the VIP card, 3 the yearly card, and anything else, including a null
     * mUser, the "open now" call to action. The same views are reused on every call, so each
     * branch sets the text, color, background, bold flag and padding that the other branches
     * change.
     */
    private fun dealVipInfo() {
        when (mUser?.groupId) {
            1, 2 -> {
                requireView().findViewById<ImageView>(R.id.iv_mine_member_logo).setImageResource(R.drawable.icon_vip_menbers)
                requireView().findViewById<TextView>(tv_mine_member_name).text = getString(member_vip)
                requireView().findViewById<TextView>(tv_mine_member_name).setTextColor(ContextCompat.getColor(
                        requireContext(),
                        textColorWhite
                ))
                requireView().findViewById<LinearLayout>(R.id.ll_mine_member).setBackgroundResource(R.drawable.bg_mine_member)
                requireView().findViewById<TextView>(R.id.tv_mine_member_date).apply {
                    // Expiry date from getVipLimitDate followed by the date_limit string.
                    text = "${getVipLimitDate(mUser?.groupCreatedAt , mUser?.groupExpireDays)} ${getString(R.string.date_limit)}"
                    background = null
                    setTextColor(ContextCompat.getColor(
                            requireContext(),
                            textColorWhite
                    ))
                    paint.isFakeBoldText = false
                    this.setPadding(0,0,0,0)

                }
            }
            3 -> {
                requireView().findViewById<TextView>(tv_mine_member_name).text = getString(member_year)
                requireView().findViewById<TextView>(tv_mine_member_name).setTextColor(ContextCompat.getColor(
                        requireContext(),
                        textColorWhite
                ))
                requireView().findViewById<ImageView>(R.id.iv_mine_member_logo).setImageResource(R.drawable.icon_vip_menbers_year)
                requireView().findViewById<LinearLayout>(R.id.ll_mine_member).setBackgroundResource(R.drawable.bg_mine_member)
                requireView().findViewById<TextView>(R.id.tv_mine_member_date).apply {
                    text = "${getVipLimitDate(mUser?.groupCreatedAt , mUser?.groupExpireDays)} ${getString(R.string.date_limit)}"
                    background = null
                    setTextColor(ContextCompat.getColor(
                            requireContext(),
                            textColorWhite
                    ))
                    paint.isFakeBoldText = false
                    this.setPadding(0,0,0,0)

                }
            }
            else -> {
                requireView().findViewById<TextView>(tv_mine_member_name).text = getString(member_center)
                requireView().findViewById<TextView>(tv_mine_member_name).setTextColor(ContextCompat.getColor(
                        requireContext(),
                        textColorPrimary
                ))
                requireView().findViewById<ImageView>(R.id.iv_mine_member_logo).setImageResource(R.drawable.icon_vip_chat_jisu_news)

                requireView().findViewById<LinearLayout>(R.id.ll_mine_member).setBackgroundResource(R.drawable.bg_mine_member_not)
                requireView().findViewById<TextView>(R.id.tv_mine_member_date).apply {
                    text = getString(R.string.open_now_member)
                    background = GradientDrawable().buildCornerDp(16f).buildSolid(ContextCompat.getColor(
                            requireContext(),
                            color_chat_jisu_news_no_vip
                    ))
                    setTextColor(ContextCompat.getColor(
                            requireContext(),
                            textColorWhite
                    ))
                    // Bold text with 10dp/4dp padding makes the call-to-action pill; the VIP
                    // branches undo both.
                    paint.isFakeBoldText = true
                    this.setPadding(
                            dpToPx(requireContext() , 10f).toInt(),
                            dpToPx(requireContext() , 4f).toInt(),
                            dpToPx(requireContext() , 10f).toInt(),
                            dpToPx(requireContext() , 4f).toInt()
                    )

                }
            }
        }
    }

    /**
     * Converts seconds to milliseconds, adds the given days, and formats year.month.day without
     * zero padding. MONTH is zero-based, hence the +1; a result in March 5 gives "<year>.3.5".
     * Null inputs count as 0.
     */
    private fun getVipLimitDate(vipTime : Long? , days : Int?) : String{
        val cal = ((vipTime ?: 0) * 1000).addDays(days ?: 0)
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH] + 1
        val day = cal[Calendar.DAY_OF_MONTH]

        return "$year.$month.$day"
    }
}
