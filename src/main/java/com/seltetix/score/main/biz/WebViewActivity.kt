/*
 * Reads the url extra and hands the WebView, its container, the url, a JavaScript bridge and a
 * title callback to WebViewHelper. It then loads the url when it is not empty. A back press goes
 * to the helper first. On destroy the WebView is taken out of its parent and destroyed.
 * getInstance puts the url under the same key that initView reads.
 */
package com.seltetix.score.main.biz

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.base.activity.BaseActivity
import com.pellario.lib.web.WebCallback
import com.pellario.lib.web.WebViewHelper
import com.seltetix.commonjisu.webview.JisuJavaScriptInterface
import com.seltetix.score.main.R

/**
 * 网页: shows the page of the url passed under "args_extra_value", titled with the page's title.
 * Back goes back in the page history first.
 */
@Route(path = "/webview/main")
class WebViewActivity : BaseActivity() {

    /**
     * Kept as fields so that onBackPressed and onDestroy can reach them; both are null before
     * initView and after onDestroy.
     */
    private var webViewHelper: WebViewHelper? = null
    private var webView: WebView? = null

    override fun getContentLayoutId(): Int {
        return R.layout.ac_jisu_web_view
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes "", and the check below then skips loading.
        val url = intent.getStringExtra(ARGS_EXTRA_VALUE) ?: ""
        val view = findViewById<WebView>(R.id.wv_jisu_web_view)
        webView = view
        webViewHelper = WebViewHelper.Builder()
            .setWebView(view)
            .setContainer(findViewById<ViewGroup>(R.id.fl_jisu_web_view_container))
            .setUrl(url)
            // The page's JavaScript calls the app through this bridge (app mode, opening a match).
            .setJsObject(JisuJavaScriptInterface(this))
            .setCallback(object : WebCallback {
                override fun onTitleReceived(title: String?) {
                    // TextUtils.isEmpty is also true for null, so title is non-null when setTitle
                    // runs; a null or empty title keeps the current one.
                    if (!TextUtils.isEmpty(title)) {
                        setTitle(title!!)
                    }
                }

                override fun onResult(result: String?) {}
            })
            .build()
        if (url.isNotEmpty()) {
            webViewHelper?.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        // true means the helper went back in the page history and handled the press; otherwise the
        // activity's default back behaviour runs.
        if (webViewHelper?.goBack() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The view is removed from its parent, destroyed and the field cleared, all before
        // super.onDestroy.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    companion object {
        const val ARGS_EXTRA_VALUE = "args_extra_value"

        /**
         * Only builds the postcard; the caller must call navigation on it to open the page.
         */
        fun getInstance(url: String): Postcard {
            return ARouter.getInstance()
                .build("/webview/main")
                .withString(ARGS_EXTRA_VALUE, url)
        }
    }
}
