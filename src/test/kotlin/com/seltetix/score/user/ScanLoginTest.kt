/*
 * Drives scan login end to end. A QR picture is written to a temporary file and the camera is
 * pointed at it. The scan icon on the logged-in mine tab is then tapped and its prompt confirmed.
 * scan() returns both the tab and the capture screen. One test feeds the capture screen's result
 * back to the tab and confirms on the follow-up screen. The other checks that a blank picture
 * keeps the capture screen open and shows a toast.
 */
package com.seltetix.score.user

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pellario.lib.dialog.PromptDialog
import com.seltetix.score.R
import com.seltetix.score.user.func.main.ScanSuccessActivity
import com.seltetix.score.zxing.CaptureActivity
import com.seltetix.score.zxing.camera.CameraManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Scan login from the mine tab (offered in Chinese): the camera sees a picture, a web page's code is confirmed. */
@Config(qualifiers = "zh-rCN")
class ScanLoginTest : UserTestBase() {

    @get:Rule
    val folder = TemporaryFolder()

    /** A picture of the text's QR code, or a blank one. */
    private fun picture(text: String?): File {
        // With a null text no matrix is made, so every pixel below falls to white and the picture
        // holds no code.
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 300, 300) }
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // Dark modules become black (0) and all others white (0xffffff); the 300 by 300 image
        // matches the matrix size, so get(x, y) stays in range.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix?.get(x, y) == true) 0 else 0xffffff)
        return folder.newFile().also { ImageIO.write(image, "png", it) }
    }

    /** Logged in on the mine tab, the scan icon pointed at the picture: the scan screen after its first frame. */
    private fun scan(picture: File): Pair<Fragment, CaptureActivity> {
        // Granted before the scan starts, so the permission is already held when the capture
        // screen wants the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        startApp()
        val mineTab = tab("/user/main")
        mineTab.requireView().findViewById<View>(R.id.layout_user_not_login).performClick()
        login(mineTab.requireActivity())
        settle()
        // Set before the scan icon is tapped, so the picture is in place by the time the capture
        // screen starts.
        CameraManager.pointAt(picture)
        mineTab.requireView().findViewById<View>(R.id.iv_mine_scan).performClick()
        (ShadowDialog.getLatestDialog() as PromptDialog).getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        val capture = opened(CaptureActivity::class.java)
        settle()
        return mineTab to capture
    }

    @Test
    fun scansAWebPagesCodeAndConfirmsTheLogin() {
        val (mineTab, capture) = scan(picture("https://example.com/scan_login?qr_id=qr-web-7f3a"))
        // A decoded code finishes the capture screen.
        assertTrue(capture.isFinishing)
        // the main screen hands its tab the scan screen's result
        mineTab.onActivityResult(2101, Activity.RESULT_OK, shadowOf(capture).resultIntent)
        settle()

        val confirm = opened(ScanSuccessActivity::class.java)
        assertEquals("正在尝试电脑浏览器登录", confirm.findViewById<TextView>(R.id.tv_scan_success).text.toString())
        confirm.findViewById<View>(R.id.tv_scan_success_sure).performClick()
        settle()
        assertEquals("Login confirmed", ShadowToast.getTextOfLatestToast())
        assertTrue(confirm.isFinishing)
    }

    @Test
    fun aPictureWithoutACodeDecodesNothing() {
        val (_, capture) = scan(picture(null))
        // Nothing decoded: the capture screen stays open and only the toast reports it.
        assertFalse(capture.isFinishing)
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast())
    }
}
