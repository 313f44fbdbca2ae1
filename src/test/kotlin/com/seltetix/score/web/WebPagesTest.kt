package com.seltetix.score.web

import android.content.Intent
import android.text.Spanned
import android.webkit.WebView
import android.widget.TextView
import com.seltetix.commonjisu.crypto.WebLinks
import com.seltetix.commonjisu.view.AgreementClickSpan
import com.seltetix.commonjisu.webview.JisuJavaScriptInterface
import com.seltetix.score.AppTestBase
import com.seltetix.score.R
import com.seltetix.score.main.biz.WebViewActivity
import com.seltetix.score.main.biz.match.ui.MatchDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Web pages: the splash's agreement link opens WebViewActivity, whose page calls the app through JisuJavaScriptInterface. */
class WebPagesTest : AppTestBase() {

    @Test
    fun agreementLinkOpensTheWebPageWhoseScriptCallsTheApp() {
        val splash = launchFromManifest()
        val text = consentDialog().findViewById<TextView>(R.id.tv_privacy_info)!!
        val spans = (text.text as Spanned).let { s -> s.getSpans(0, s.length, AgreementClickSpan::class.java) }
        val agreement = spans.first { it.text.contains(splash.getString(R.string.user_agreement_new)) }
        agreement.onClick(text)
        val next = nextStarted(splash)
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
        val view = web.findViewById<WebView>(R.id.wv_jisu_web_view)
        assertEquals(WebLinks.getAgreementUrl(web), shadowOf(view).lastLoadedUrl)

        // the page's script asks for the app mode (day: 1) and opens a match
        val bridge = shadowOf(view).getJavascriptInterface("android") as JisuJavaScriptInterface
        assertEquals("1", bridge.call("getAppMode", "{}"))
        assertEquals("true", bridge.call("openMatch", """{"match_id":"m101","game_id":"1"}"""))
        val match = nextStarted(web)
        assertEquals(MatchDetailActivity::class.java.name, match.component!!.className)
        assertEquals("m101", match.getStringExtra("match_id"))

        // a link on the same site stays in the page; one to another site, which must not reach the
        // bridge, opens outside the app
        val client = shadowOf(view).webViewClient
        assertEquals(false, client.shouldOverrideUrlLoading(view, WebLinks.getAgreementUrl(web) + "#terms"))
        assertEquals(true, client.shouldOverrideUrlLoading(view, "https://elsewhere.example/page"))
        val outside = nextStarted(web)
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://elsewhere.example/page", outside.dataString)
    }
}
