/*
 * Edits the user's phone or email depending on mType. It sets the title, hint, input type and the
 * region label's visibility, checks the input on confirm and sends it through UserViewModel. On
 * success, either status observer stores the field's current text in UserManager, returns
 * RESULT_OK and finishes. The region label shows the code returned by RegionActivity and is sent
 * along with the phone number.
 */
package com.seltetix.score.user.func.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.R
import com.seltetix.score.user.func.region.RegionActivity
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.mutObserve
import com.pellario.lib.rx.ext.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * User info's phone/email row: args_extra_type 200 binds or changes the phone (country code from
 * "/user/select_region"), 201 changes and 601 binds the email. RESULT_OK once the backend took it.
 */
@Route(path = "/user/phone_verify", extras = 1)
class PhoneVerifyActivity : MultipleLanActivity() {

    /**
     * Stays -1 when no type is passed. Any value other than 200 or 201, -1 included, gets the
     * bind-email title and the email input.
     */
    @Autowired(name = "args_extra_type")
    @JvmField
    var mType = -1

    private val viewModel: UserViewModel by viewModel()
    private val isPhone get() = mType == 200

    override fun getContentLayoutId() = R.layout.ac_phone_verify

    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        // Set first, so leaving without a successful change reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED)
        setTitle(when (mType) {
            200 -> R.string.user_phone_verify_phone_title
            201 -> R.string.user_phone_verify_email_title
            else -> R.string.user_phone_verify_bind_email_title
        })
        val field = findViewById<EditText>(R.id.et_phone_verify)
        field.setHint(if (isPhone) R.string.user_phone_hint else R.string.user_email_hint)
        field.inputType = if (isPhone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        val region = findViewById<TextView>(R.id.tv_phone_verify_region)
        region.visibility = if (isPhone) View.VISIBLE else View.GONE
        // The reply arrives in onActivityResult under RegionActivity.REQUEST_CODE.
        region.click { RegionActivity.launch(this) }
        findViewById<View>(R.id.btn_confirm).click { onConfirm() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Reads the field when the response arrives, so the stored value is the text shown at that
        // moment.
        val done: (String) -> Unit = { value ->
            if (isPhone) UserManager.getLazyInstance().setPhone(value) else UserManager.getLazyInstance().setEmail(value)
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Both statuses are observed for every type; which one fires depends on the request
        // onConfirm sent.
        viewModel.changePhoneStatus.mutObserve(this, { done(input()) }, { toast(it) }, { dismissLoading() })
        viewModel.changeEmailStatus.mutObserve(this, { done(input()) }, { toast(it) }, { dismissLoading() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RegionActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra(RegionActivity.EXTRA_REGION_CODE)?.let {
                findViewById<TextView>(R.id.tv_phone_verify_region).text = it
            }
        }
    }

    private fun input() = findViewById<EditText>(R.id.et_phone_verify).text.toString().trim()

    private fun onConfirm() {
        val value = input()
        // The format checks come first, so the sending branches only ever see well-formed input.
        when {
            // The whole trimmed text must be 5 to 15 digits: "12345" passes, while "1234" and
            // "+8612345" fail.
            isPhone && !value.matches(Regex("\\d{5,15}")) -> toast(R.string.user_phone_malformed)
            !isPhone && !Patterns.EMAIL_ADDRESS.matcher(value).matches() -> toast(R.string.user_email_malformed)
            isPhone -> {
                showLoading()
                // The region label's text is sent as the country code, whatever it currently
                // shows.
                viewModel.requestChangePhone(findViewById<TextView>(R.id.tv_phone_verify_region).text.toString(), value)
            }
            else -> {
                showLoading()
                viewModel.requestChangeEmail(value)
            }
        }
    }
}
