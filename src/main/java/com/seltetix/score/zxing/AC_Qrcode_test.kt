/*
 * Activity reachable through the ARouter route /qrcode/test that shows the ac_test layout with the
 * action bar hidden.
 */
package com.seltetix.score.zxing

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.score.zxing2.R
import com.pellario.lib.toolkit.utils.ActivityUtils

@Route(path = "/qrcode/test")
class AC_Qrcode_test : MultipleLanActivity() {
    override fun getContentLayoutId(): Int = R.layout.ac_test
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Runs after the base initView, so this window setup is applied on top of the base class's
        // setup.
        ActivityUtils.setupWindow(this)
        hideActionBar()
    }
}
