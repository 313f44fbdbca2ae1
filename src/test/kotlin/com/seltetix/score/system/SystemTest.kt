/*
 * Exercises the startup flows that depend on the backend's system data: the config fetched once
 * the terms are agreed, the splash ad it caches for the next launch, and the update check on the
 * main screen. The update cases edit the backend's "latest" JSON object in place. Before each
 * start they also reset the main activity's static once-per-process flag through reflection, so
 * every start repeats the check against the edited version and url.
 */
package com.seltetix.score.system

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.app.AlertDialog
import android.content.Intent
import java.io.File
import org.robolectric.Shadows.shadowOf
import com.pellario.lib.datetime.CacheManager
import com.seltetix.score.AppTestBase
import com.seltetix.score.R
import com.seltetix.score.main.biz.MainActivity
import com.seltetix.score.main.biz.system.model.ConfigAdData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The app config, the splash ad and the update check, served by the backend stand-in. */
class SystemTest : AppTestBase() {

    @Test
    fun configFetchedAtStartGivesTheNextStartItsSplashAd() {
        agreeToTerms()
        settle()
        // Agreeing to the terms fetches the config, and its ad part is read back from the cache
        // under this key; the cast fails if anything else is stored there.
        val ad = CacheManager.get(RuntimeEnvironment.getApplication())["ACACHE_AD_DATA"] as ConfigAdData
        assertEquals(3, ad.ad_type)
        assertTrue(ad.open_screen_ad!!.img_url!!.startsWith(backend.baseUrl()))

        // A new launch from the manifest reads that cached ad, so an image view is placed in the
        // splash container and the skip text is shown.
        val splash = launchFromManifest()
        val container = splash.findViewById<FrameLayout>(R.id.fl_splash_ad)
        assertTrue(container.getChildAt(0) is ImageView)
        assertEquals(View.VISIBLE, splash.findViewById<TextView>(R.id.tv_skip).visibility)
    }

    @Test
    fun updateDialogOnlyWhenTheStandInHasANewerVersion() {
        assertFalse(updateDialogShownFor("1.0.0"))
        assertTrue(updateDialogShownFor("1.2.0"))
    }

    @Test
    fun updateDownloadsThePackageFromTheStandInAndAsksToInstallIt() {
        // a package the stand-in doesn't have: the failure is told and the update button comes back
        val latest = backend.data("system").getAsJsonObject("latest")
        // The url now points at a file the backend lacks. The finally block restores it even if an
        // assertion fails, so the download below still gets the real package.
        latest.addProperty("url", "files/missing.apk")
        try {
            val failed = startWithLatest("1.2.0")
            val failedDialog = updateDialog()!!
            failedDialog.findViewById<TextView>(R.id.tv_update).performClick()
            settle()
            assertEquals(failed.getString(R.string.update_failed), ShadowToast.getTextOfLatestToast())
            assertEquals(View.VISIBLE, failedDialog.findViewById<TextView>(R.id.tv_update).visibility)
            assertEquals(View.GONE, failedDialog.findViewById<View>(R.id.pb_update).visibility)
            assertTrue(failedDialog.isShowing)
            assertNull(shadowOf(failed).nextStartedActivity)
            failedDialog.dismiss()
            failed.finish()
        } finally {
            latest.addProperty("url", "files/jisu.apk")
        }

        val main = startWithLatest("1.2.0")
        val dialog = updateDialog()!!
        dialog.findViewById<TextView>(R.id.tv_update).performClick()
        settle()
        // The saved file must match the backend's package byte for byte, so a download that is cut
        // short or altered fails here.
        assertArrayEquals(File("stubs/backend/files/jisu.apk").readBytes(), File(main.apkPath, "jisu.apk").readBytes())
        assertFalse(dialog.isShowing)
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    private fun startWithLatest(latest: String): MainActivity {
        backend.data("system").getAsJsonObject("latest").addProperty("version", latest)
        // the check runs once per process; each case here is a new start
        MainActivity::class.java.getDeclaredField("hasGetUpdateInfo").apply { isAccessible = true }.setBoolean(null, false)
        return startToMain().also { settle() }
    }

    /**
     * Only a showing AlertDialog that contains the version view counts as the update dialog. Any
     * other dialog is skipped, and null means none is up.
     */
    private fun updateDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tv_update_version) != null }

    private fun updateDialogShownFor(latest: String): Boolean {
        val main = startWithLatest(latest)
        val dialog = updateDialog()
        // The dialog counts as shown only when its text is exactly "V" plus the version, for
        // example "V1.2.0". With no dialog the null never equals the string, so the result is
        // false.
        val shown = dialog?.findViewById<TextView>(R.id.tv_update_version)?.text == "V$latest"
        // Dismissing the dialog and finishing the activity stop the next start's lookup from
        // finding this dialog still showing.
        dialog?.dismiss()
        main.finish()
        return shown
    }
}
