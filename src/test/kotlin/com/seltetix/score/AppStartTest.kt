package com.seltetix.score

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pellario.lib.dialog.PromptDialog
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import java.io.FileOutputStream

/** The program's start as a user gets it: launcher (splash) -> privacy consent -> guide -> main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Before
    fun deviceHasAnId() {
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708")
    }

    /** The splash's countdowns run on RxJava's computation scheduler: the test moves its clock. */
    private val clock = TestScheduler()

    @Before
    fun rxClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopKoinOfThisApp() {
        stopKoin()
        RxJavaPlugins.reset()
    }

    private fun launchFromManifest(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun consentDialog(): PromptDialog {
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog() as PromptDialog
    }

    private fun <T : Activity> follow(from: Activity, expected: Class<T>): T {
        ShadowLooper.idleMainLooper()
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        val next: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started from ${from.javaClass.simpleName}")
        assertEquals(expected.name, next.component!!.className)
        return Robolectric.buildActivity(expected, next).setup().get()
    }

    @Test
    fun startsThroughConsentAndGuideToMainScreen() {
        val splash = launchFromManifest()
        val dialog = consentDialog()
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()

        val guide = follow(splash, FisrstGuideActivity::class.java)
        assertTrue(splash.isFinishing)
        val pager = guide.findViewById<ViewPager>(R.id.vp_first_guide)
        assertEquals(4, pager.adapter!!.count)
        pager.currentItem = 3
        ShadowLooper.idleMainLooper()
        // only the last page shows the start button
        val starts = guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
        assertEquals(4, starts.size)
        starts.single { it.visibility == View.VISIBLE }.performClick()

        val main = follow(guide, MainActivity::class.java)
        val tabs = main.findViewById<TabLayout>(R.id.tab_main_bottom_navi)
        assertEquals(4, tabs.tabCount)
        tabs.getTabAt(3)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(3, tabs.selectedTabPosition)
        screenshot(main, System.getProperty("screen.png", "target/screen.png"))
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun refusingConsentClosesTheApp() {
        val splash = launchFromManifest()
        val refuse = consentDialog().getButton(DialogInterface.BUTTON_NEGATIVE)!!
        assertEquals(View.VISIBLE, refuse.visibility)
        refuse.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    private fun screenshot(activity: Activity, path: String) {
        val decor = activity.window.decorView
        val w = if (decor.width > 0) decor.width else 480
        val h = if (decor.height > 0) decor.height else 800
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File(path).absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to $out")
        assertNotNull(out)
    }
}
