/*
 * Shows a static contact screen, reached through its router path, whose content comes entirely
 * from its layout.
 */
package com.seltetix.score.user.func.about

import com.alibaba.android.arouter.facade.annotation.Route
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.score.startup.R

@Route(path = "/user/about/connect")
class AboutConnectActivity : MultipleLanActivity() {

    override fun getContentLayoutId() = R.layout.activity_about_connect
}
