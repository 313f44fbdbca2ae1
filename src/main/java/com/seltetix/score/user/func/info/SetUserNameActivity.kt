/*
 * Collects a new user name, validates it and sends it through the view model, then reacts to the
 * outcome. ARouter injects the route arguments in initData, and mType selects one of two branches.
 * With 400 the current user's name is prefilled and confirmation calls requestChangeName. A
 * successful change updates UserManager, posts an RxBus event and finishes with RESULT_OK. With
 * 401 confirmation calls requestSetName, and success opens the password route with the secret and
 * registration data.
 */
package com.seltetix.score.user.func.info

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.textfield.TextInputLayout
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.extensions.setButtonEnable
import com.seltetix.commonjisu.view.ClearEditText
import com.seltetix.score.user.R
import com.seltetix.score.startup.user.UserManager
import com.seltetix.score.user.utils.check.NameValidator
import com.seltetix.score.user.vm.RegisterData
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.binding.rxbus.RxBus
import com.pellario.lib.rx.ext.mutObserve
import com.seltetix.commonjisu.extensions.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/user/modify_name", extras = 2)
class SetUserNameActivity : MultipleLanActivity() {
    val TAG = " SetUserNameActivity "

    @JvmField
    @com.alibaba.android.arouter.facade.annotation.Autowired(name = "args_extra_value")
    var mRegisterData: RegisterData? = null

    @JvmField
    @com.alibaba.android.arouter.facade.annotation.Autowired(name = "args_extra_secret")
    var mSecretValue: String? = null

    @com.alibaba.android.arouter.facade.annotation.Autowired(name = "args_extra_type")
    @JvmField
    var mType = -1

    private val mViewModel: UserViewModel by viewModel()

    /**
     * Filled only in the 400 branch. Otherwise it stays empty, so for any non-empty text the
     * enable check depends only on the validator.
     */
    private var oldName: String = ""

    override fun getContentLayoutId() = R.layout.activity_set_username

    override fun initData(savedInstanceState: Bundle?) {
        // Injection must come first. Without it mType keeps -1 and the screen closes at once.
        ARouter.getInstance().inject(this)
        setTitle("")
        // Cancelled is the default result. Only a successful name change replaces it with
        // RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        if (mType == -1) {
            finish()
            return
        }
        when (mType) {
            400 -> {
                findViewById<TextView>(R.id.tv_set_name_title).text =
                    getString(R.string.user_set_name_title)
                findViewById<Button>(R.id.btn_confirm).text = getString(R.string.confirm)
                UserManager.getInstance().getUser()?.let {
                    oldName = it.userName ?: ""
                    findViewById<ClearEditText>(R.id.et_user_name).setText(oldName)
                    // The prefilled text equals oldName, so confirm starts disabled until the user
                    // edits it.
                    findViewById<Button>(R.id.btn_confirm).setButtonEnable(false)
                }
            }
            401 -> {
                findViewById<TextView>(R.id.tv_set_name_title).text =
                    getString(R.string.register_user_set_name_title)
                findViewById<Button>(R.id.btn_confirm).text =
                    getString(R.string.user_next_settings_password)
                findViewById<Button>(R.id.btn_confirm).setButtonEnable(false)
            }
            else -> {
            }
        }
        initObserver()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextInputLayout>(R.id.layout_edit_user_name).apply {
            setErrorTextColor(resources.getColorStateList(R.color.colorAccent))
        }
        findViewById<ClearEditText>(R.id.et_user_name).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        if (s.isEmpty()) {
                            // Emptying the field clears any error message and shows the tip line
                            // again.
                            setStateError(false)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // The raw text must differ from oldName and pass NameValidator. For
                        // example, an unchanged prefilled name keeps the button disabled.
                        this@SetUserNameActivity.findViewById<Button>(R.id.btn_confirm).setButtonEnable(it.toString() != oldName && NameValidator.isValid(it))
                    }
                }

            })
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            onConfirm()
        }
    }

    private fun initObserver() {
        // The first lambda handles success, the second toasts the error message, and the third
        // dismisses the loading shown in onConfirm.
        mViewModel.setNameStatus.mutObserve(this, {
            // Type 300 is sent onward along with the injected secret and registration data.
            ARouter.getInstance().build("/user/set_pswd").withInt("args_extra_type", 300)
                .withString("args_extra_secret", mSecretValue)
                .withParcelable("args_extra_value", mRegisterData)
                .navigation(this)
        }, { showToast(it) }, {
            dismissLoading()
        })

        mViewModel.changeNameStatus.mutObserve(this, {
            // The name is read from the field again at success time, trimmed the same way as in
            // onConfirm.
            val name = findViewById<ClearEditText>(R.id.et_user_name).text.toString().trim()
            UserManager.getInstance().setUserName(name)
            // Subscribers to this event receive the new name.
            RxBus.getDefault().post("event_action_changed_user_name", name)
            setResult(Activity.RESULT_OK)
            finish()
        }, { showToast(it) }, {
            dismissLoading()
        })
    }

    private fun onConfirm() {
        val newName = findViewById<ClearEditText>(R.id.et_user_name).text.toString().trim()

        // The trimmed value is checked here, so leading and trailing spaces are ignored. An
        // invalid name shows the error and sends no request.
        if (!NameValidator.isValid(newName)) {
            setStateError(true)
            return
        }
        showLoading()
        when (mType) {
            400 -> {
                mViewModel.requestChangeName(newName)
            }
            401 -> {
                mViewModel.requestSetName(newName, mSecretValue!!)
            }
            else -> {
                // For any other type no request is made, so the loading indicator is dismissed
                // here.
                dismissLoading()
            }
        }
    }

    /**
     * True shows the error text and hides the tip line. False clears the error and shows the tip
     * again.
     */
    private fun setStateError(state: Boolean) {
        findViewById<TextInputLayout>(R.id.layout_edit_user_name).error =
            if (state) getString(R.string.user_name_no_match_tip) else ""
        findViewById<TextView>(R.id.tv_user_name_tip).visibility = if (state) View.INVISIBLE else View.VISIBLE
    }
}
