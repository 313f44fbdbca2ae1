/*
 * Runs a one-tap phone-number login through PhoneNumberAuthHelper. quickLoginInit creates a token
 * listener and a UI click listener, configures the auth page's layout and styling, shows the
 * caller's loading indicator and then requests a login token. Results arrive later in
 * AliyunTokenListener, which moves to the UI thread, hides loading, parses the JSON into TokenRet,
 * closes the auth page and passes a code and a token or message to onResult. All state sits in
 * this singleton's fields, so each quickLoginInit replaces the helper and listeners from any
 * earlier call, and quitLoginPage acts on the helper set last.
 */
package app.sytarex

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.R
import com.alibaba.fastjson.JSON
import com.seltetix.commonjisu.consts.AppConstants
import com.seltetix.commonjisu.crypto.WebLinks
import com.seltetix.commonjisu.extensions.showToast
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import org.json.JSONObject

/**
 * 快速登录
 */
object QuickLogin {
    private val AUTH_SDK_INFO: String = ""

    /**
     * The same instance is handed to both getInstance and setAuthListener, so one listener
     * receives every token callback; it is replaced on each init.
     */
    private var mTokenListener: TokenResultListener? = null
    /**
     * Overwritten only when onTokenSuccess gets a final result (non-empty code, not 600001), and
     * kept across calls until then.
     */
    private var token: String? = null

    /**
     * Stays null until the first quickLoginInit, so quitLoginPage called before that does nothing.
     */
    private var mAlicomAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Holds the environment check from init, or false when the helper is null; the login request
     * goes ahead either way.
     */
    private var checkRet: Boolean = false

    /**
     * 初始化SDK
     */
    private fun initAliyun(
        context: Context,
        type: Int,
        onResult: ((code: String, token: String) -> Unit)? = null,
        loadingUI: ((show: Boolean) -> Unit)? = null,
        thirdView: View? = null,
    ) {
        // The context must be an Activity, because both callbacks cast it to post work onto the UI
        // thread.
        mTokenListener = AliyunTokenListener(context, loadingUI, onResult)
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenListener)
        mAlicomAuthHelper?.setAuthSDKInfo(AUTH_SDK_INFO)
        checkRet = mAlicomAuthHelper?.checkEnvAvailable() ?: false

        /***将登录鉴权回调监听器设置给登录鉴权控制器*/
        mAlicomAuthHelper?.setAuthListener(mTokenListener)
        // The click handler gets only onResult, so it never touches the loading indicator.
        mAlicomAuthHelper?.setUIClickListener(AuthUiClickHandler(onResult))
        mAlicomAuthHelper?.reporter?.setLoggerEnable(AppConstants.DebugConfig.enabled)
        // The UI config has to be applied before getLoginToken so that the auth page opens with
        // this layout.
        configLoginTokenPort(context, type, thirdView)

        // Both listener callbacks later call loadingUI with false, which includes the intermediate
        // 600001 success callback.
        loadingUI?.invoke(true)

        mAlicomAuthHelper?.getLoginToken(context, 5000) // 获取当前设备下用户新token接口，超时时间(毫秒)
    }

    /**
     * 配置授权页登录按钮和协议栏的位置
     *
     * @param type 0：默认（纯一键登录）  1：自定义布局
     */
    private fun configLoginTokenPort(context: Context, type: Int, thirdView: View? = null) {
        val inflater = LayoutInflater.from(context)
        // Inflated on every call, but it is used only when type is 1.
        val customView: View =
            inflater.inflate(R.layout.layout_bind_onekey_login, null, false)
        val navText = ""
        val logBtnText = "一键登录或注册"
        // Clears custom views from earlier calls so that repeated inits do not stack extra views
        // on the page.
        mAlicomAuthHelper?.removeAuthRegisterXmlConfig()
        mAlicomAuthHelper?.removeAuthRegisterViewConfig()

        //type=1时添加自定义布局，否则添加传入的thirdView
        if (type == 1) {
            mAlicomAuthHelper?.addAuthRegistViewConfig(
                "",
                AuthRegisterViewConfig.Builder().setView(customView).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                    .build()
            )
        } else {
            // When type is not 1 and thirdView is null, no custom view is registered and the page
            // shows only its built-in content.
            thirdView?.let {
                mAlicomAuthHelper?.addAuthRegistViewConfig(
                    "", AuthRegisterViewConfig.Builder()
                        .setView(it).setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY).build()
                )
            }
        }
        // These settings apply to both types, and the type-specific logo settings are added below
        // before create().
        val builder = AuthUIConfig.Builder()
            .setStatusBarColor(Color.WHITE) // 状态栏底色颜色
            .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
            .setLightColor(true) // 状态栏文字颜色是否为深色
            .setNavColor(Color.WHITE)
            .setNavText(navText)
            .setNavReturnHidden(false)
            .setNavReturnImgPath("ic_global_closed_black")
            .setWebNavColor(Color.WHITE)
            .setSloganHidden(true)
            .setLogBtnBackgroundPath("button_shape_round_rect_20dp") // 登录按钮背景
            .setLogBtnHeight(40)
            .setAppPrivacyOne("", WebLinks.getPrivacyText(context))
            .setAppPrivacyTwo("《用户协议》", WebLinks.getAgreementUrl(context)) //用户条款
            .setAppPrivacyColor(
                ContextCompat.getColor(context, R.color.textColorTertiary),
                ContextCompat.getColor(context, R.color.colorPrimary)
            )
            .setCheckboxHidden(false)
            .setLogBtnToastHidden(true)
            .setPrivacyState(false) // 隐私协议默认勾选状态
            .setCheckedImgPath("ic_selector_checked_mult") // 勾选框选中和未选中图片
            .setUncheckedImgPath("icon_blue_circle_unchecked")
            .setAuthPageActIn("in_activity", "out_activity")
            .setAuthPageActOut("in_activity", "out_activity")
            .setVendorPrivacyPrefix("")
            .setVendorPrivacySuffix("")
            .setScreenOrientation(
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) //Android 8.0上沿用下层页面的方向
                    ActivityInfo.SCREEN_ORIENTATION_BEHIND else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            )
        // Both branches set the same button text and hide the switch-account button; they differ
        // only in the logo, which is hidden for type 1 and shown with icon_login_logo otherwise.
        if (type == 1) {
            builder
                .setLogoHidden(true)
                .setLogBtnText(logBtnText)
                .setSwitchAccHidden(true)
        } else {
            builder
                .setLogoHidden(false) // logo隐藏
                .setLogoImgPath("icon_login_logo") // logo图标
                .setLogBtnText(logBtnText) //登录按钮文本
                .setSwitchAccHidden(true) // 切换账号按钮隐藏
        }
        mAlicomAuthHelper?.setAuthUIConfig(builder.create())
    }

    /**
     * 开始登录
     */
    fun quickLoginInit(
        context: Context,
        type: Int = 0,
        onResult: ((code: String, token: String) -> Unit)? = null,
        loadingUI: ((show: Boolean) -> Unit)? = null,
        thirdView: View? = null,
    ) {
        initAliyun(context, type, onResult, loadingUI, thirdView)
    }

    /**
     * Does nothing if no init has run, because the helper is still null.
     */
    fun quitLoginPage() {
        mAlicomAuthHelper?.quitLoginPage()
    }


    private class AuthUiClickHandler(
        private val onResult: ((code: String, token: String) -> Unit)? = null,
    ) : AuthUIControlClickListener {
        /**
         * The code tells which control was clicked, and jsonString carries that control's state.
         */
        override fun onClick(code: String?, context: Context, jsonString: String) {
            when (code) {
                "700002" -> {
                    // Malformed JSON or a missing isChecked key throws, and the empty catch
                    // swallows it, so no toast appears.
                    try {
                        // 未勾选协议时提示
                        if (jsonString.length > 0 && !JSONObject(jsonString).getBoolean("isChecked")) {
                            context.applicationContext.showToast("")
                        }
                    } catch (exception: Exception) {
                    }
                }
                "700003" -> {
                    // Reports to the caller with an empty token and leaves the page and loading
                    // state unchanged.
                    onResult?.invoke("70002", "")
                }
            }
        }
    }

    private class AliyunTokenListener(
        private val context: Context,
        private val loadingUI: ((show: Boolean) -> Unit)?,
        private val onResult: ((code: String, token: String) -> Unit)?,
    ) : TokenResultListener {
        /**
         * The cast to Activity fails at callback time if init was given a non-Activity context.
         */
        override fun onTokenFailed(ret: String) {
            (context as Activity).runOnUiThread(object : Runnable {
                override fun run() {
                    loadingUI?.invoke(false)
                    //隐藏加载对话框
                    mAlicomAuthHelper?.hideLoginLoading()
                    // If parsing throws, tokenRet stays null and onResult receives two empty
                    // strings, so an empty code means an unreadable failure.
                    var tokenRet: TokenRet? = null
                    try {
                        tokenRet = JSON.parseObject(ret, TokenRet::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    onResult?.invoke(tokenRet?.code ?: "", tokenRet?.token ?: "")
                    //退出授权页
                    mAlicomAuthHelper?.quitLoginPage()
                }
            })
        }

        /**
         * This callback can fire more than once per request: first with 600001 when the page is
         * shown, then again with the final result.
         */
        override fun onTokenSuccess(ret: String) {
            (context as Activity).runOnUiThread(object : Runnable {
                override fun run() {
                    loadingUI?.invoke(false)
                    //隐藏加载框
                    var tokenRet: TokenRet? = null
                    try {
                        tokenRet = JSON.parseObject(ret, TokenRet::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // 600001: the auth page is shown; the token comes in a later call
                    if (tokenRet != null && tokenRet.code != "" && tokenRet.code != "600001") {
                        // Example: a code of 600001 skips this block, so the page stays open and
                        // onResult is not called. A later callback with a final code stores the
                        // token, closes the page and then reports to the caller.
                        token = tokenRet.token
                        //关闭登录授权页
                        mAlicomAuthHelper?.quitLoginPage()
                        // On CODE_SUCCESS the second argument is the token. For any other code it
                        // is tokenRet.msg, so callers must read that argument according to the
                        // code.
                        if (tokenRet.code == PhoneNumberAuthHelper.CODE_SUCCESS) {
                            onResult?.invoke(tokenRet.code, tokenRet.token)
                        } else {
                            onResult?.invoke(tokenRet.code, tokenRet.msg)
                        }
                    }
                }
            })
        }

    }
}
