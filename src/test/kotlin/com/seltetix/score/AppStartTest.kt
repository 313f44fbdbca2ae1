/*
 * Drives the app from its manifest launcher, the way a user starts it. The first test walks a full
 * first start through the consent dialog, the four-page guide and the main screen's tabs. It also
 * checks that the app's MQTT client reaches the test broker. The second test follows the consent
 * text's first link to the agreement page. The third refuses consent under a zh-rCN configuration
 * and expects the splash to end without starting anything.
 */
package com.seltetix.score

import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.seltetix.commonjisu.application.MqttApplication
import com.seltetix.commonjisu.crypto.WebLinks
import com.seltetix.score.main.biz.WebViewActivity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The program's start as a user gets it: launcher (splash) -> privacy consent -> guide -> main screen. */
class AppStartTest : AppTestBase() {

    @Test
    fun startsThroughConsentAndGuideToMainScreen() {
        // The broker starts before the launch because start() sets the property that holds the
        // MQTT URL, so the app finds this broker's URL when it connects.
        MqttBroker.start()
        val splash = launchFromManifest()
        assertTrue(consentDialog().isShowing)
        agreeToTerms(splash)

        val guide = follow(splash, FisrstGuideActivity::class.java)
        assertTrue(splash.isFinishing)
        val pager = guide.findViewById<ViewPager>(R.id.vp_first_guide)
        assertEquals(4, pager.adapter!!.count)
        // Index 3 is the last of the four pages. Idling the main looper lets the page change take
        // effect before the fragments are read.
        pager.currentItem = 3
        ShadowLooper.idleMainLooper()
        // only the last page shows the start button
        val starts = guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
        // Each of the four pages has the start view, so four are found. The single() call below
        // then requires exactly one of them to be visible.
        assertEquals(4, starts.size)
        // the first three pages say what the app does
        val contents = guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_content)?.text?.toString() }
        assertTrue(contents.containsAll(listOf(R.string.guide_content_1, R.string.guide_content_2, R.string.guide_content_3).map(guide::getString)))
        starts.single { it.visibility == View.VISIBLE }.performClick()

        val main = follow(guide, MainActivity::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tab_main_bottom_navi)
        assertEquals(4, tabs.tabCount)
        tabs.getTabAt(3)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(3, tabs.selectedTabPosition)
        // the app has connected to the live updates' broker
        repeat(100) { if (!MqttApplication.instance.getMqttClient().isConnected) Thread.sleep(50) }
        assertTrue(MqttApplication.instance.getMqttClient().isConnected)
        screenshot(main, System.getProperty("screen.png", "target/screen.png"))
    }

    @Test
    fun consentLinksOpenTheAgreementPages() {
        val splash = launchFromManifest()
        val info = consentDialog().findViewById<TextView>(R.id.tv_privacy_info)!!
        val text = info.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The consent text must hold exactly two clickable spans. The first must start
        // WebViewActivity with the agreement URL in args_extra_value.
        assertEquals(2, links.size)
        links[0].onClick(info)
        val page = nextStarted(splash)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(WebLinks.getAgreementUrl(splash), page.getStringExtra("args_extra_value"))
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun refusingConsentClosesTheApp() {
        val splash = launchFromManifest()
        // Under the zh-rCN qualifier, the refuse button must be visible before it is clicked.
        val refuse = consentDialog().getButton(DialogInterface.BUTTON_NEGATIVE)!!
        assertEquals(View.VISIBLE, refuse.visibility)
        refuse.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(splash.isFinishing)
        // Refusing must start nothing, whereas agreeing leads on to the guide.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
