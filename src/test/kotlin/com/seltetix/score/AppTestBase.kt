package com.seltetix.score

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.dialog.PromptDialog
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stub.backend.BackendStandIn
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Runs the app under Robolectric against the backend stand-in, from the manifest's launcher as a
 * user starts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTestBase {

    companion object {
        /** One backend stand-in for the whole run, on the port the build gives the app. */
        val backend: BackendStandIn by lazy {
            BackendStandIn(File(System.getProperty("esports.backend.dir", "stubs/backend")))
                .start(Integer.getInteger("esports.api.port", 18080))
        }
    }

    /** The app's countdowns run on RxJava's computation scheduler: the test moves its clock. */
    protected val clock = TestScheduler()

    /** The screens a test opened itself (as [reopen] does), for it to close after the test. */
    protected val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * ARouter keeps its first application and main-thread handler in statics, and each test gets a
     * new application and main looper: it is set up again for this test's application.
     */
    @Before
    fun initRouterForThisApp() {
        ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @Before
    fun startDeviceAndBackend() {
        backend.baseUrl()
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708")
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopApp() {
        stopKoin()
        RxJavaPlugins.reset()
    }

    protected fun launchFromManifest(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    protected fun consentDialog(): PromptDialog {
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getShownDialogs().filterIsInstance<PromptDialog>().last()
    }

    /** The splash after the user agreed to the privacy terms. */
    protected fun agreeToTerms(splash: Activity = launchFromManifest()): Activity {
        consentDialog().getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        return splash
    }

    /** From the launcher to the main screen: consent and guide on the first start, straight on later. */
    protected fun startToMain(): MainActivity {
        val splash = launchFromManifest()
        if (!PrefsHelper.getInstance(splash).isPrivacyPending()) return follow(splash, MainActivity::class.java)
        val guide = follow(agreeToTerms(splash), FisrstGuideActivity::class.java)
        guide.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.tv_guide_start).performClick()
        return follow(guide, MainActivity::class.java)
    }

    /** Lets the app run its pending work and timers, then opens the activity it started. */
    protected fun <T : Activity> follow(from: Activity, expected: Class<T>): T {
        settle()
        val next = nextStarted(from)
        assertEquals(expected.name, next.component!!.className)
        return Robolectric.buildActivity(expected, next).setup().get()
    }

    /** The next activity the given one started; ARouter's interceptors run on their own threads first. */
    protected fun nextStarted(from: Activity): Intent {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        error("nothing started from ${from.javaClass.simpleName}")
    }

    /** [screen] opened again from its intent, as the user coming back to it. */
    protected fun <T : Activity> reopen(screen: T): T =
        Robolectric.buildActivity(screen.javaClass, screen.intent).setup().also { opened.add(it) }.get()

    /** The mine tab's row labelled [label], shown. */
    protected fun row(mine: View, label: String): View {
        val rows = laidOut(mine).findViewById<RecyclerView>(R.id.rlv_user_item)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_user_item_label).text == label }.also { assertTrue(it.isShown) }
    }

    protected fun settle(seconds: Long = 5) {
        ShadowLooper.idleMainLooper()
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
    }

    /** [v] measured and laid out on a 480 x [height] screen, so lists bind their rows. */
    protected fun <T : View> laidOut(v: T, height: Int = 4000): T {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 480, height)
        return v
    }

    /** The texts shown in [v], visible views only. */
    protected fun shownTexts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the app's pending work (delayed posts, worker threads) until [done]; [why] tells what a time-out saw. */
    protected fun waitFor(tries: Int = 100, why: () -> String = { "" }, done: () -> Boolean) {
        repeat(tries) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        error("timed out${why()}")
    }

    protected fun screenshot(activity: Activity, path: String): File {
        val decor = activity.window.decorView
        val w = if (decor.width > 0) decor.width else 480
        val h = if (decor.height > 0) decor.height else 800
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File(path).absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to $out")
        return out
    }
}
