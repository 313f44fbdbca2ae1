package com.seltetix.score.user

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.viewpager.widget.ViewPager
import com.seltetix.score.AppTestBase
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.system.ui.FisrstGuideActivity
import com.seltetix.score.user.func.login.LoginActivity
import com.seltetix.score.startup.user.UserManager
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.shadows.ShadowLooper
import android.widget.TextView

/** The main screen reached from the launcher, its bottom tabs, and the one-click login. */
abstract class UserTestBase : AppTestBase() {


    /**
     * The start as a user gets it (consent, guide, start button) up to the main screen being asked
     * for. The main screen's first tab ("/match/main") is another part's and not in this build yet,
     * so the main screen itself can't be shown: the tab is opened by its route in a host activity.
     */
    protected fun startApp(): Activity {
        // the stored user lives in a static: a login from an earlier test would still be there
        UserManager.getInstance().let { if (it.isLogin()) it.logout() }
        val splash = agreeToTerms()
        val guide = follow(splash, FisrstGuideActivity::class.java)
        guide.findViewById<ViewPager>(R.id.vp_first_guide).currentItem = 3
        ShadowLooper.idleMainLooper()
        guide.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<TextView>(R.id.tv_guide_start) }
            .single { it.visibility == View.VISIBLE }.performClick()
        settle()
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        return guide
    }

    /** A main-screen tab (its route, e.g. "/user/main"), shown as the main screen shows it. */
    protected fun tab(path: String): Fragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val fragment = ARouter.getInstance().build(path).navigation() as Fragment
        // as the main screen shows a tab
        fragment.userVisibleHint = true
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, path).commitNow()
        settle()
        return fragment
    }

    /**
     * The activity the app opened last: ARouter runs its interceptors (the login check) on its own
     * threads and starts the activity from the main thread after them, so this waits for it.
     */
    protected fun <T : Activity> opened(expected: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        for (i in 0 until 100) {
            settle(0)
            next = app.nextStartedActivity
            if (next != null) break
            Thread.sleep(20)
        }
        assertEquals(expected.name, next?.component?.className)
        return Robolectric.buildActivity(expected, next).setup().get()
    }

    /** Runs the login route the app just opened (one-click sign-in, token exchanged with the backend). */
    protected fun login(from: Activity): LoginActivity {
        val login = opened(LoginActivity::class.java)
        settle()
        assertTrue(login.isFinishing)
        return login
    }
}
