/*
 * Fills three texts from the UserSign handed over under the route key "sign": the streak count in
 * the title, then the reward's gold and experience.
 */
package com.seltetix.score.user.func.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.score.user.R
import com.seltetix.score.user.vm.UserSign
import com.pellario.lib.rx.ext.click

/** Opened after a 3- or 7-day sign-in streak: that streak's reward, from the sign result. */
@Route(path = "/user/signGetGold")
class SignGetGoldActivity : MultipleLanActivity() {

    /**
     * Filled by ARouter.inject; UserSign implements Parcelable so it can travel in the route's
     * bundle.
     */
    @Autowired(name = "sign")
    @JvmField
    var sign: UserSign? = null

    override fun getContentLayoutId() = R.layout.ac_sign_get_gold

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come before the texts read sign; without a sign, or without its aword,
        // each missing number shows as 0.
        ARouter.getInstance().inject(this)
        findViewById<TextView>(R.id.tv_sign_get_gold_title).text = getString(R.string.sign_get_gold_title, sign?.continue_receive_award ?: 0)
        findViewById<TextView>(R.id.tv_sign_get_gold_gold).text = getString(R.string.sign_get_gold_gold, sign?.aword?.gold ?: 0)
        findViewById<TextView>(R.id.tv_sign_get_gold_exp).text = getString(R.string.sign_get_gold_exp, sign?.aword?.exp ?: 0)
        findViewById<View>(R.id.btn_confirm).click { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
