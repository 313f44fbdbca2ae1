/*
 * Shows the about screen, reached through the router path in its annotation. It hides the
 * version-check row, prints the installed version name, and opens the router's web view screen
 * when the privacy or user agreement row is tapped, passing a value taken from WebLinks.
 */
package com.seltetix.score.user.func.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.crypto.WebLinks
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.view.ListItemLayout
import com.seltetix.score.startup.R
import com.pellario.lib.toolkit.utils.getVersionName

@Route(path = "/user/about")
class AboutActivity : MultipleLanActivity() {

    private var isChinese = true
    /**
     * Constant false, so initView always hides the version-check row.
     */
    val ENABLE_CHECK_VERSION = false

    override fun getContentLayoutId() = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        isChinese = LanguageManager.lazyInstance.isChinese(this)
        findViewById<ListItemLayout>(R.id.layout_about_version).apply {
            visibility = if (ENABLE_CHECK_VERSION) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.tv_about_app_version).let {
            // The version name is read from the installed package through the toolkit helper, so a
            // version name of 1.0 shows as Version:1.0.
            it.text = "Version:${getVersionName(this)}"
        }
        findViewById<ListItemLayout>(R.id.layout_about_agreement)
            .setOnClickListener {
                // Both rows send their value under the same extra key to the same route. Only the
                // WebLinks getter differs: privacy text here, the agreement URL below.
                ARouter.getInstance()
                    .build("/webview/main")
                    .withString("args_extra_value", WebLinks.getPrivacyText(this))
                    .navigation(this)
            }
        findViewById<ListItemLayout>(R.id.layout_user_agreement)
            .setOnClickListener {
                ARouter.getInstance()
                    .build("/webview/main")
                    .withString("args_extra_value", WebLinks.getAgreementUrl(this))
                    .navigation(this)
            }
    }
}
