/*
 * The one-click sign-in starts in initData only after the observer of
 * UserViewModel.quickLoginStatus is attached. The SDK's result callback passes a usable token to
 * requestQuickLogin. The server's answer reaches that observer, which stores the user with
 * UserManager before openTarget reopens the interrupted route. Each path shown ends in finish(),
 * and onDestroy closes the SDK's login page.
 */
package com.seltetix.score.user.func.login

import android.os.Bundle
import android.text.TextUtils
import app.sytarex.QuickLogin
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.R
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.rx.ext.jsObserve
import com.seltetix.commonjisu.extensions.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The login route (LoginInterceptor sends login-only routes here): one-click sign-in (QuickLogin),
 * whose token the backend exchanges for the user; then the login-only route asked for, if any, opens.
 */
@Route(path = "/user/login_fake")
class LoginActivity : MultipleLanActivity() {

    private val mViewModel: UserViewModel by viewModel()

    override fun getContentLayoutId() = R.layout.activity_user_login

    override fun initData(savedInstanceState: Bundle?) {
        // A success with a null response still finishes the screen, but it stores no user and
        // opens no route.
        mViewModel.quickLoginStatus.jsObserve(this, success = { resp ->
            resp?.let {
                UserManager.getInstance().loginSucceeded(it)
                // The user is stored first because the target is a login-only route.
                openTarget()
            }
            finish()
        }, error = {
            showToast(it)
            finish()
        }, finish = { dismissLoading() })

        // Only a success code with a non-empty token reaches the server; any other result closes
        // the screen at once.
        QuickLogin.quickLoginInit(this, onResult = { code, token ->
            if (code == PhoneNumberAuthHelper.CODE_SUCCESS && token.isNotEmpty()) {
                showLoading()
                mViewModel.requestQuickLogin(token)
            } else {
                finish()
            }
        })
    }

    /** The login-only route that was interrupted, with its arguments. */
    private fun openTarget() {
        val path = intent.getStringExtra(EXTRA_TARGET_PATH)
        if (!TextUtils.isEmpty(path)) {
            // The whole extras bundle, EXTRA_TARGET_PATH included, goes to the target as its
            // arguments.
            ARouter.getInstance().build(path).with(intent.extras).navigation(this)
        }
    }

    override fun onDestroy() {
        QuickLogin.quitLoginPage()
        super.onDestroy()
    }

    companion object {
        /** The route LoginInterceptor interrupted. */
        const val EXTRA_TARGET_PATH = "args_login_target_path"
    }
}
