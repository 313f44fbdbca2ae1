/*
 * Shows the signed-in user's profile screen (avatar, name, phone or email, password and linked
 * third-party accounts) and runs the flows that change each of them. Clicks either open a routed
 * screen for a result, open a local dialog, or start a third-party auth flow. Results come back
 * through onActivityResult or through the UserViewModel observers registered from initData. Each
 * successful change is written to UserManager first; mUser is then reloaded from it and the
 * matching refresh method redraws the rows. The mIsChinese flag, set in initView, decides which
 * platform, label and contact field each row stands for.
 */
package com.seltetix.score.user.func.info

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.bumptech.glide.Glide
import com.seltetix.commonjisu.extensions.setButtonEnable
import com.seltetix.commonjisu.extensions.showToast
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.crypto.PhotoPicDelegate
import com.seltetix.commonjisu.view.ListItemLayout
import com.seltetix.score.user.R
import com.seltetix.score.user.entities.UserBean
import com.seltetix.score.user.level.CommonUtils
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.vm.AvatarValue
import com.seltetix.score.user.vm.SecretValue
import com.seltetix.score.user.vm.UserInfoResponse
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.NoDataResponse
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.mutObserve
import com.pellario.lib.rx.ext.throttleClick
import com.pellario.lib.dialog.PromptDialog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_user_info.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opened through ARouter by the /user/info path rather than by an explicit Intent.
 */
@Route(path = "/user/info", extras = 1)
class UserInfoActivity : MultipleLanActivity() {
    override fun getContentLayoutId() = R.layout.activity_user_info

    /**
     * Created on first use with this activity as host; onActivityResult below hands it results so
     * it can return a picked or captured image url.
     */
    private val photoPicDelegate: PhotoPicDelegate by lazy { PhotoPicDelegate(this) }
    private val mViewModel: UserViewModel by viewModel()
    private val mUserManager by lazy { UserManager.getLazyInstance() }
    /**
     * One lazily built instance is reused by showChangePasswordDialog and setPositiveButtonEnable,
     * which is why the text watcher must be attached only once (see mPswdWatcherAdded).
     */
    private val mChangePswdDialog: PromptDialog by lazy { createChangedPasswordDialog() }
    /**
     * Cached user read at construction; it is only replaced with what UserManager returns, after a
     * user info response or a bind result.
     */
    private var mUser: UserBean? = mUserManager.getUser()
    /**
     * Numeric platform code of the last unbind request; stays -1 until one is sent.
     */
    private var mOauthSourceType = -1
    /**
     * Platform of the most recent bind or unbind click; onBindOrUnBindResult reads it to pick
     * which UserManager flag to set, so a later click before the reply changes which flag is
     * updated.
     */
    private var mShareMedia: SHARE_MEDIA? = null
    /**
     * Keeps a second TextWatcher off the reused password field each time the dialog is shown
     * again.
     */
    private var mPswdWatcherAdded = false
    private var mIsChinese = false

    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Receives callbacks from UMShareAPI.getPlatformInfo started in doBindOrUnbind; onStart shows
     * the loading indicator and every other callback hides it.
     */
    private val mAuthListener = object : UMAuthListener {
        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            applicationContext.showToast(R.string.oauth_cancel)
            dismissLoading()
        }

        override fun onComplete(
            platform: SHARE_MEDIA?,
            action: Int,
            data: MutableMap<String, String>?
        ) {
            dismissLoading()
            data?.let {
                val accessToken = it["accessToken"]
                val openId = it["openid"]
                val uid = it["uid"]
                // The platform is turned into the numeric source type sent to the server; a result
                // of -1 makes requestBind send nothing.
                val type = CommonUtils.toSharePlatformCode(platform!!)
                // For types where isSinaOrFacebook holds, the uid entry is sent as the open id;
                // every other platform sends its openid entry.
                val openId2 = if (CommonUtils.isSinaOrFacebook(type)) uid else openId
                // Both values are asserted non-null, so a reply without them throws here instead
                // of sending a request.
                requestBind(type, accessToken!!, openId2!!)
            }
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, error: Throwable?) {
            showToast(R.string.oauth_failed)
            dismissLoading()
        }

        override fun onStart(platform: SHARE_MEDIA?) {
            showLoading()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Requests email and an ID token; onGoogleAuthResult later sends that ID token to the
        // server in place of an access token.
        mGoogleSignInClient =
            GoogleSignIn.getClient(
                this,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .build()
            )
        // Observers are attached before requestUserInfo is issued below.
        registerObserver()
        // Draws the cached user at once; the fresh server copy replaces it when userInfoStatus
        // delivers.
        refreshUserInfo()
        mViewModel.requestUserInfo()
        mViewModel.userLogOffResult.observe(this,
            Observer<NoDataResponse> { response ->
                showToast(response.msg)
                dismissLoading()
                // Code 0 means the account was closed: the local session is cleared and the screen
                // finishes. Any other code only shows the server message.
                if (response.code == 0) {
                    UserManager.getLazyInstance().logout()
                    finish()
                }
            })
    }

    override fun initView(savedInstanceState: Bundle?) {
        layout_user_avatar.setOnClickListener { toChangeUserAvatar() }
        layout_user_name.setOnClickListener {
            ARouter.getInstance().build("/user/modify_name")
                .withInt("args_extra_type", REQUEST_MODIFY_NAME)
                .navigation(this, REQUEST_MODIFY_NAME)
        }
        layout_user_phone_email.setOnClickListener {
            // The verify screen type and the result request code differ. In mIsChinese mode it
            // gets REQUEST_VERIFY_PHONE (200) and replies under REQUEST_MODIFY_PHONE (700). With
            // no email it gets REQUEST_BIND_EMAIL (601) for both. With an email it gets 201 and
            // replies under REQUEST_MODIFY_EMAIL (600).
            val verifyPhoneType = if (mIsChinese) REQUEST_VERIFY_PHONE else {
                if (TextUtils.isEmpty(mUser?.email)) REQUEST_BIND_EMAIL else 201
            }

            // This request code is what onResultMessage matches to choose the refresh and the
            // toast.
            val resultCode = if (mIsChinese) REQUEST_MODIFY_PHONE else {
                if (TextUtils.isEmpty(mUser?.email)) REQUEST_BIND_EMAIL else REQUEST_MODIFY_EMAIL
            }
            ARouter.getInstance().build("/user/phone_verify")
                .withInt("args_extra_type", verifyPhoneType)
                .navigation(this, resultCode)
        }
        layout_user_pswd_modify.setOnClickListener { showChangePasswordDialog() }
        // The tag is a SHARE_MEDIA set by resetOauthView later in this same method, before any
        // click can run.
        layout_user_wechat_facebook.setOnClickListener { doBindOrUnbind(it.tag as SHARE_MEDIA) }
        layout_user_qq_twitter.setOnClickListener { doBindOrUnbind(it.tag as SHARE_MEDIA) }
        layout_user_weibo_google.setOnClickListener { doBindOrUnbind(it.tag as SHARE_MEDIA) }
        // Must be set before resetOauthView and the label choice below, since both read it.
        mIsChinese = LanguageManager.lazyInstance.isChinese(this)
        resetOauthView()
        layout_user_phone_email.setLabelText(
            getString(
                if (mIsChinese) R.string.user_personal_info_phone_label else R.string.user_personal_info_email_label
            )
        )

        // The log-off button is shown only in mIsChinese mode.
        btn_log_off.visibility = if (mIsChinese) View.VISIBLE else View.GONE
        btn_log_off.throttleClick {
            showLogOffDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches UMShareAPI, cancelled ones included, because this call comes before
        // the RESULT_OK check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        // An OK result closes whatever dialog mDialog currently holds, such as the avatar picker.
        dismissDialog()
        onResultMessage(requestCode)
        // Every request code other than REQUEST_GOOGLE_SIGN_IN is also offered to
        // photoPicDelegate. When it yields an image url, the avatar upload starts and
        // changeAvatarStatus handles the reply.
        if (requestCode != REQUEST_GOOGLE_SIGN_IN) {
            photoPicDelegate.onActivityResult(
                requestCode,
                resultCode,
                data
            ) { url ->
                showLoading()
                mViewModel.requestSetAvatar(url)
            }
        } else {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // getResult throws ApiException when sign-in failed; null is then passed on and
                // onGoogleAuthResult does nothing.
                val account = task.getResult(ApiException::class.java)
                onGoogleAuthResult(account)
            } catch (e: ApiException) {
                e.printStackTrace()
                onGoogleAuthResult(null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the password dialog so its window is not left attached to the finishing activity.
        mChangePswdDialog.dismiss()
    }

    private fun registerObserver() {
        // Passed to the observe helpers below as the error and finish handlers shared by several
        // request streams.
        val showError: (String?) -> Unit = { showToast(it) }
        val hideLoading: () -> Unit = { dismissLoading() }
        mViewModel.verifyPasswordStatus.observe(this,
            Observer<DataResponse<SecretValue>> { response ->
                if (response.code == 0) {
                    ARouter.getInstance().build("/user/set_pswd")
                        .withInt("args_extra_type", 301)
                        .withString("args_extra_secret", response.data.secret)
                        .navigation(this, REQUEST_SET_PASSWORD)
                } else if (response.code == 404) {
                    showToast(response.msg)
                } else {
                    onInputPasswordFailed()
                }
                dismissLoading()
            })
        mViewModel.userInfoStatus.jsObserve(this, { response: UserInfoResponse? ->
            response?.let {
                // updateUserInfo's return value replaces mUser, so the refresh draws the record
                // UserManager now holds.
                mUser = mUserManager.updateUserInfo(it)
                refreshUserInfo()
            }
        })
        mViewModel.changeAvatarStatus.jsObserve(this, { value: AvatarValue? ->
            value?.let {
                mUserManager.setAvatar(it.url)
                refreshAvatar()
                // Posts the new url on RxBus under this event key so other screens can update
                // their avatar.
                RxBus.getDefault().post("event_action_changed_user_avatar", it.url)
            }
        }, showError, hideLoading)
        mViewModel.bindOauthStatus.mutObserve(this, {
            // Bind and unbind replies share onBindOrUnBindResult; the flag tells it which one
            // succeeded.
            onBindOrUnBindResult(true)
        }, showError, hideLoading)
        mViewModel.unbindOauthStatus.mutObserve(this, {
            onBindOrUnBindResult(false)
        }, showError, hideLoading)
    }

    /**
     * setDismissOnClick(false) keeps the dialog open after confirm; verifyPassword dismisses it
     * only when the input is not blank.
     */
    private fun createChangedPasswordDialog() = PromptDialog.PromptDialogBuilder(this).run {
        setTitle(R.string.dialog_user_modify_pswd_title)
        setMessage(R.string.dialog_user_modify_pswd_tip)
        setGravity(Gravity.START)
        setView(R.layout.dialog_user_password_confirm)
        setDismissOnClick(false)
        setPositiveButton(R.string.confirm) { dialog, which ->
            verifyPassword(dialog as PromptDialog, which)
        }
        setNeutralButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        create()
    }

    /**
     * Builds the avatar picker content. The album option picks an existing photo, the camera
     * option calls initFilePath before takePhoto on each click, and cancel closes the dialog held
     * in mDialog.
     */
    private fun getChooseAvatarView(): View {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_select_user_avatar, null)
        view.findViewById<TextView>(R.id.tv_dialog_avatar_option_album)
            .setOnClickListener {
                photoPicDelegate.selectPhoto()
            }
        view.findViewById<TextView>(R.id.tv_dialog_avatar_option_photo)
            .setOnClickListener {
                photoPicDelegate.initFilePath()
                photoPicDelegate.takePhoto()
            }
        view.findViewById<TextView>(R.id.tv_dialog_avatar_cancel).setOnClickListener {
            dismissDialog()
        }
        return view
    }

    private fun onInputPasswordFailed() {
        val builder = PromptDialog.PromptDialogBuilder(this)
        builder.setMessage(R.string.dialog_user_input_pswd_failed_tip)
        builder.setPositiveButton(R.string.confirm, null)
        builder.setNegativeButton(R.string.cancel, null)
        // Kept in mDialog so dismissDialog can close it later.
        mDialog = builder.show()
    }

    /**
     * 刷新用户头像
     */
    private fun refreshAvatar() {
        val itemView = findViewById<ImageView>(R.id.riv_user_info_avatar)
        // When logged in with no avatar url, the image is left as it is; when logged out, the
        // default icon is always drawn.
        if (mUserManager.isLogin()) {
            mUser?.userAvatar?.let {
                val defaultIcon = R.drawable.ic_default_user_avatar
                Glide.with(itemView).load(it).placeholder(defaultIcon).error(defaultIcon).circleCrop().into(itemView)
            }
        } else {
            Glide.with(itemView).load(R.drawable.ic_default_user_avatar).circleCrop().into(itemView)
        }
    }

    /**
     * 刷新绑定的状态
     */
    private fun refreshBindStatus() {

        val wechatButton =
            findViewById<ListItemLayout>(R.id.layout_user_wechat_facebook)
                .findViewById<Button>(R.id.btn_list_item_button)
        val qqButton = findViewById<ListItemLayout>(R.id.layout_user_qq_twitter)
            .findViewById<Button>(R.id.btn_list_item_button)
        val sinaWbButton = findViewById<ListItemLayout>(R.id.layout_user_weibo_google)
            .findViewById<Button>(R.id.btn_list_item_button)
        // Each row maps to one platform per mode, e.g. this row means WeChat in mIsChinese mode
        // and Facebook otherwise; a null user counts as unbound.
        val bindWechat =
            if (mIsChinese) mUser?.isBindWechat() ?: false else mUser?.isBindFacebook() ?: false
        changeBindViewStatus(wechatButton, bindWechat)
        val bindQq =
            if (mIsChinese) mUser?.isBindQq() ?: false else mUser?.isBindTwitter() ?: false
        changeBindViewStatus(qqButton, bindQq)
        val bindWb =
            if (mIsChinese) mUser?.isBindWeibo() ?: false else mUser?.isBindGoogle() ?: false
        changeBindViewStatus(sinaWbButton, bindWb)
    }

    /**
     * 显示手机号或邮箱
     */
    private fun refreshPhoneEmail() {
        // The phone is shown masked through CommonUtils.maskPhone; a null phone or email leaves
        // the row's previous text in place.
        if (mIsChinese) {
            mUser?.phone?.let {
                layout_user_phone_email.setContentText(CommonUtils.maskPhone(it))
            }
        } else {
            mUser?.email?.let {
                layout_user_phone_email.setContentText(it)
            }
        }
    }

    /**
     * 刷新用户基本信息
     */
    private fun refreshUserInfo() {
        // Called once from initData and again after each user info response, so each step must
        // tolerate a null mUser.
        refreshAvatar()
        refreshUserName()
        refreshPhoneEmail()
        refreshBindStatus()
    }

    /**
     * 刷新用户名或的信息
     */
    private fun refreshUserName() {
        mUser?.userName?.let {
            layout_user_name.setContentText(it)
        }
    }

    /**
     * 重置第三方绑定项的显示
     */
    private fun resetOauthView() {
        // Tags each row with its platform and sets its label; the QQ/Twitter row is hidden outside
        // mIsChinese mode.
        setOauthView(layout_user_qq_twitter)
        setOauthView(layout_user_weibo_google)
        setOauthView(layout_user_wechat_facebook)
        layout_user_qq_twitter.visibility = if (mIsChinese) View.VISIBLE else View.GONE
    }

    /**
     * 显示修改密码的对话框
     */
    private fun showChangePasswordDialog() {
        // Dismiss then show reopens the same instance, and the confirm button is greyed out again
        // until text is typed.
        mChangePswdDialog.dismiss()
        mChangePswdDialog.show()
        setPositiveButtonEnable(false)
        // After the first show, each text change recolors the confirm button: colorPrimary when
        // the field is non-empty, textColorEnable when it is empty.
        if (!mPswdWatcherAdded) {
            mPswdWatcherAdded = true
            mChangePswdDialog.window!!.decorView
                .findViewById<EditText>(R.id.et_dialog_user_pswd)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.let {
                            setPositiveButtonEnable(it.isNotEmpty())
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) = Unit
                })
        }
    }

    /**
     * The positive button starts the log-off request, and the userLogOffResult observer in
     * initData handles the reply.
     */
    private fun showLogOffDialog() {
        dismissDialog()
        val builder = PromptDialog.PromptDialogBuilder(this)
        builder.setTitle("注销提示")
        builder.setMessage("注销后将清空您的账户信息,并将无法访问此账户，请谨慎操作")
        builder.setPositiveButton("立刻注销") { _, _ ->
            showLoading()
            mViewModel.userLogOff()
        }
        builder.setNegativeButton("我再想想", null)
        mDialog = builder.show()
    }

    private fun toChangeUserAvatar() {
        dismissDialog()
        // A bottom-anchored dialog in FromBottomDialogStyle; it is stored in mDialog so the cancel
        // option and onActivityResult can close it.
        val dialog = Dialog(this, R.style.FromBottomDialogStyle)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.setContentView(getChooseAvatarView())
        dialog.show()
        mDialog = dialog
    }

    private fun changeBindViewStatus(button: Button, bind: Boolean) {
        // A bound platform gets a disabled button with the unbind text; an unbound one gets an
        // enabled button with the bind text.
        button.setButtonEnable(!bind)
        button.text =
            getString(if (bind) R.string.user_unbind else R.string.user_bind)
    }


    /**
     * 绑定或解绑第三方账号
     */
    private fun doBindOrUnbind(sharerMedia: SHARE_MEDIA) {
        mShareMedia = sharerMedia
        dismissDialog()
        // Platforms not listed here, and a null user, count as unbound.
        val isBind = when (sharerMedia) {
            SHARE_MEDIA.QQ -> mUser?.isBindQq() ?: false
            SHARE_MEDIA.WEIXIN -> mUser?.isBindWechat() ?: false
            SHARE_MEDIA.SINA -> mUser?.isBindWeibo() ?: false
            SHARE_MEDIA.TWITTER -> mUser?.isBindTwitter() ?: false
            SHARE_MEDIA.FACEBOOK -> mUser?.isBindFacebook() ?: false
            else -> {
                false
            }
        }

        // Unbound platforms start the third-party auth flow, which ends in mAuthListener. Bound
        // ones first ask for confirmation, and the positive button sends the unbind request.
        if (!isBind) {
            UMShareAPI.get(this).getPlatformInfo(this, sharerMedia, mAuthListener)
        } else {
            val builder = PromptDialog.PromptDialogBuilder(this)
            builder.setTitle(R.string.dialog_simple_tip_title)
            builder.setMessage(
                getString(
                    R.string.dialog_unbind_oauth_message,
                    getString(getOauthLabelResId(sharerMedia))
                )
            )
            builder.setPositiveButton(R.string.dialog_unbind_oauth_option_positive) { dialog: DialogInterface, i: Int ->
                showLoading()
                // The code is kept in mOauthSourceType before the request is sent.
                mOauthSourceType = CommonUtils.toSharePlatformCode(sharerMedia)
                mViewModel.requestUnbindOauth(mOauthSourceType)
            }
            builder.setNeutralButton(R.string.dialog_unbind_oauth_option_negative, null)
            mDialog = builder.show()
        }
    }


    /**
     * Returns 0 for any platform not listed.
     */
    @StringRes
    private fun getOauthLabelResId(sharerMedia: SHARE_MEDIA): Int {
        return when (sharerMedia) {
            SHARE_MEDIA.QQ -> R.string.QQ
            SHARE_MEDIA.TWITTER -> R.string.twitter
            SHARE_MEDIA.WEIXIN -> R.string.wechat
            SHARE_MEDIA.FACEBOOK -> R.string.facebook
            SHARE_MEDIA.SINA -> R.string.sina_weibo
            else -> 0
        }
    }

    private fun setOauthView(topView: ListItemLayout) {
        // Picks the platform by comparing the view id with the three rows. In non-mIsChinese mode
        // the WeChat/Facebook row gets FACEBOOK, the Weibo/Google row gets SINA in both modes, and
        // any other view gets LINE.
        val viewId = topView.id
        val sharerMedia: SHARE_MEDIA =
            if (viewId == findViewById<ListItemLayout>(R.id.layout_user_qq_twitter).id) {
                if (mIsChinese) {
                    SHARE_MEDIA.QQ
                } else {
                    SHARE_MEDIA.TWITTER
                }

            } else if (viewId == findViewById<ListItemLayout>(R.id.layout_user_wechat_facebook).id) {
                if (mIsChinese) {
                    SHARE_MEDIA.WEIXIN
                } else {
                    SHARE_MEDIA.FACEBOOK
                }

            } else if (viewId == findViewById<ListItemLayout>(R.id.layout_user_weibo_google).id) {
                SHARE_MEDIA.SINA
            } else {
                SHARE_MEDIA.LINE
            }
        topView.tag = sharerMedia
        val labelRes = getString(getOauthLabelResId(sharerMedia))
        topView.setLabelText(labelRes)
    }

    private fun requestBind(sourceType: Int, accessToken: String, openId: String) {
        // -1 means no server platform code exists for the source; then nothing is sent and no
        // loading is shown.
        if (sourceType != -1) {
            showLoading()
            mViewModel.requestBindOauth(sourceType, accessToken, openId)
        }
    }

    private fun verifyPassword(dialog: PromptDialog, which: Int) {
        // The field lives in the custom layout set through setView, so it is found through the
        // dialog's decor view.
        val inputPassword =
            dialog.window!!.decorView.findViewById<EditText>(R.id.et_dialog_user_pswd)
                .text.toString()
        val password = inputPassword.trim()

        // Input that is blank after trimming leaves the dialog open and sends nothing; otherwise
        // the trimmed text is verified.
        if (password.isNotEmpty()) {
            showLoading()
            mViewModel.requestVerifyPassword(password)
            dialog.dismiss()
        }
    }

    private fun onBindOrUnBindResult(bind: Boolean) {
        val tipsResId = if (bind) R.string.user_personal_info_bind_success_tip else R.string.user_personal_info_unbind_success_tip
        if (tipsResId != -1) {
            // mShareMedia picks which UserManager flag to set. Platforms not listed change no
            // flag, but the user is still reloaded and the buttons redrawn.
            when (mShareMedia) {

                SHARE_MEDIA.QQ -> {
                    mUserManager.setBindQQStatus(bind)
                }
                SHARE_MEDIA.WEIXIN -> {
                    mUserManager.setBindWechatStatus(bind)
                }
                SHARE_MEDIA.SINA -> {
                    mUserManager.setBindSinaWbStatus(bind)
                }
                SHARE_MEDIA.TWITTER -> {
                    mUserManager.setBindTwitterStatus(bind)
                }
                SHARE_MEDIA.FACEBOOK -> {
                    mUserManager.setBindFacebookStatus(bind)
                }
                else -> {
                }
            }
            mUser = mUserManager.getUser()
            refreshBindStatus()
            showToast(tipsResId)
        }
    }

    private fun onGoogleAuthResult(account: GoogleSignInAccount?) {
        account?.let {
            val personId = it.getId()
            val personIdToken = it.getIdToken()
            // Google binds use source type 6, with the ID token as the access token and the
            // account id as the open id; a null value throws here.
            requestBind(6, personIdToken!!, personId!!)
        }
    }


    /**
     * 操作结果的提示
     */
    private fun onResultMessage(result: Int) {
        // Matches the request codes used in initView and registerObserver; any other code shows
        // nothing.
        when (result) {
            REQUEST_MODIFY_NAME -> {
                refreshUserName()
                showToast(R.string.set_user_name_successed)
            }
            REQUEST_SET_PASSWORD -> {
                showToast(R.string.user_set_passwd_succeed)
            }
            REQUEST_MODIFY_PHONE -> {
                refreshPhoneEmail()
                showToast(R.string.user_modify_phone_succeed)
            }
            REQUEST_MODIFY_EMAIL -> {
                refreshPhoneEmail()
                showToast(R.string.user_modify_email_succeed)
            }
            REQUEST_BIND_EMAIL -> {
                refreshPhoneEmail()
                showToast(R.string.user_bind_email_succeed)
            }
        }
    }

    /**
     * Only the text color changes; the button stays clickable and verifyPassword ignores blank
     * input.
     */
    private fun setPositiveButtonEnable(isEnable: Boolean) {
        val btn = mChangePswdDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val colorStateList = resources.getColorStateList(
            if (isEnable) R.color.colorPrimary else R.color.textColorEnable
        )
        btn?.setTextColor(colorStateList)
    }


    /**
     * Request codes passed with ARouter navigation and matched again in onActivityResult and
     * onResultMessage, so the codes in use need distinct values.
     */
    companion object {
        private const val TAG = "UserInfoActivity"
        private const val REQUEST_CODE_ALBUM = 100
        //验证用户手机号
        private const val REQUEST_VERIFY_PHONE =
            200
        //验证密码
        private const val REQUEST_VERIFY_PASSWORD =
            300
        //修改用户名
        private const val REQUEST_MODIFY_NAME =
            400
        //设置密码
        private const val REQUEST_SET_PASSWORD =
            500
        //修改手机号
        private const val REQUEST_MODIFY_PHONE =
            700
        //修改邮箱
        private const val REQUEST_MODIFY_EMAIL =
            600
        //绑定邮箱
        private const val REQUEST_BIND_EMAIL =
            601
        private const val REQUEST_GOOGLE_SIGN_IN = 655
        //绑定第三方账号
        private const val BIND_ACTION_BIND = 1
        //解绑第三方账号
        private const val BIND_ACTION_UNBIND = 2
    }

}
