/*
 * Lets the user enter a new password and sends it through UserViewModel for one of four flows,
 * chosen by the type extra. initData injects the extras, sets the result to cancelled by default,
 * closes the screen when no type was passed, and subscribes to the view model's status streams.
 * initView wires the input field and the confirm button. Confirming validates the trimmed text,
 * shows loading and dispatches by type. The observers dismiss loading when a request ends and show
 * errors as toasts. The change, forget and set flows return RESULT_OK and close, while the perfect
 * flow passes the login data to UserManager.
 */
package com.seltetix.score.user.func.info

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.textfield.TextInputLayout
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.setButtonEnable
import com.seltetix.score.startup.R
import com.seltetix.score.startup.level.PasswordValidator
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.vm.RegisterData
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.rx.ext.jsObserve
import com.pellario.lib.rx.ext.mutObserve
import com.seltetix.commonjisu.extensions.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/user/set_pswd", extras = 2)
class SetPasswordActivity : MultipleLanActivity() {

    val TAG = " SetPasswordActivity "

    private val viewModelDelegate: UserViewModel by viewModel()

    @Autowired(name = "args_extra_type")
    @JvmField
    var mType = -1

    @Autowired(name = "args_extra_secret")
    @JvmField
    var mSecretValue: String? = null

    @Autowired(name = "args_extra_value")
    @JvmField
    var mRegisterData: RegisterData? = null

    override fun getContentLayoutId() = R.layout.activity_set_password

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before the mType check so that the extras are already in the fields.
        ARouter.getInstance().inject(this)
        // Any exit without a success callback, including a back press, reports cancelled to the
        // caller.
        setResult(Activity.RESULT_CANCELED)
        if (mType == -1) {
            finish()
            return
        }
        title = ""
        observeStatuses()
        // The confirm button starts disabled until the text watcher sees non-empty input.
        findViewById<Button>(R.id.btn_confirm).setButtonEnable(false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextInputLayout>(R.id.layout_edit_set_password)
            .setErrorTextColor(resources.getColorStateList(R.color.colorAccent))
        findViewById<EditText>(R.id.et_input_password).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    findViewById<Button>(R.id.btn_confirm).setButtonEnable(editable.isNotEmpty())
                }
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Clearing the field removes the error message and shows the rule tip again.
                if (sequence != null && sequence.isEmpty()) setErrorState(false)
            }
        })
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { onConfirm() }
    }

    private fun onConfirm() {
        val pwd =
            findViewById<EditText>(R.id.et_input_password).text.toString().trim()
        if (PasswordValidator.Rules.isValid(pwd)) {
            showLoading()
            when (mType) {
                // Type 300 sends the registration data's fields together with the secret. If no
                // registration data was passed, no request is sent.
                300 -> {
                    mRegisterData?.let {
                        viewModelDelegate.requestPerfectPassword(
                            it.type,
                            it.source,
                            pwd,
                            it.access_token,
                            it.openId,
                            mSecretValue!!
                        )
                    }
                }
                // Types 301 to 303 each send the password with the secret. Without a secret, no
                // request is sent.
                301 -> {
                    mSecretValue?.let { viewModelDelegate.requestChangePassword(pwd, it) }
                }
                302 -> {
                    mSecretValue?.let { viewModelDelegate.requestSetPassword(pwd, it) }
                }
                303 -> {
                    mSecretValue?.let { viewModelDelegate.requestForgetPassword(pwd, it) }
                }
                else -> dismissLoading()
            }
        } else {
            // Invalid input shows the mismatch message and hides the rule tip, and nothing is
            // sent.
            setErrorState(true)
            return
        }
    }

    private fun observeStatuses() {
        // These three streams share one handler, where success closes the screen with RESULT_OK.
        // The perfect flow is observed separately below.
        val map = listOf<MutableLiveData<*>>(
            viewModelDelegate.changePasswordStatus, viewModelDelegate.forgetPasswordStatus,
            viewModelDelegate.setPasswordStatus
        )
        map.forEach { liveData ->
            liveData.mutObserve(
                this,
                success = {
                    // 结束当前页
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                error = {
                    showToast(it)
                },
                finish = { dismissLoading() }
            )
        }
        // 完善信息的结果
        viewModelDelegate.perfectPasswordStatus.jsObserve(
            this,
            success = { loginData ->
                loginData?.let { UserManager.getLazyInstance().loginSucceeded(it) }
            },
            error = {
                showToast(it)
            },
            finish = { dismissLoading() }
        )
    }

    private fun setErrorState(isError: Boolean) {
        findViewById<TextInputLayout>(R.id.layout_edit_set_password).apply {
            // An empty string clears the error shown by the input layout.
            this.error = if (isError) getString(R.string.user_set_passwd_not_match) else ""
        }
        findViewById<TextView>(R.id.tv_password_regex_tip).apply {
            // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when
            // the error appears.
            this.visibility = if (isError) View.INVISIBLE else View.VISIBLE
        }
    }
}
