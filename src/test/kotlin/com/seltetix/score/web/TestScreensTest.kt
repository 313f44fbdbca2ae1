/*
 * Opens three test screens by their router paths from a running main screen and checks what each
 * shows. The first chart must draw two lines and clear the first one on its button. The second
 * chart draws a single line of eleven points. The QR screen must have the full-screen layout flag.
 * open() starts the app to the main screen, navigates by path, takes the started activity and then
 * advances the main looper one second.
 */
package com.seltetix.score.web

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.score.AppTestBase
import com.seltetix.score.R
import com.seltetix.score.main.view.ChartViewData
import com.seltetix.score.main.view.MatchChartView
import com.seltetix.score.main.view.MatchChartViewActivity
import com.seltetix.score.main.view.MatchChartViewActivity2
import com.seltetix.score.zxing.AC_Qrcode_test
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** The chart and QR test screens, opened by their routes from the running app. */
class TestScreensTest : AppTestBase() {

    private fun <T : Activity> open(path: String, screen: Class<T>): T {
        val main = startToMain()
        ARouter.getInstance().build(path).navigation(main)
        // One second of looper time covers the 500 ms delay before the chart gets its data.
        return follow(main, screen).also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    }

    /** The chart's lines: the data reaches the chart 500 ms after the screen is set up. */
    @Suppress("UNCHECKED_CAST")
    private fun lines(screen: Activity) = MatchChartView::class.java.getDeclaredField("allDataLists")
        .apply { isAccessible = true }.get(screen.findViewById(R.id.view_chart)) as List<List<ChartViewData>>

    @Test
    fun chartScreenDrawsTwoLinesAndClearsTheFirst() {
        val chart = open("/match/test/chart", MatchChartViewActivity::class.java)
        assertEquals(listOf(listOf(-200f, 200f, 235f, 534f, 900f), listOf(106f, 106f, -787f, -234f, 673f)),
            lines(chart).map { line -> line.map { it.yData } })
        chart.findViewById<View>(R.id.btn_clear).performClick()
        // Clearing empties the first line and leaves the second with its five points.
        assertEquals(listOf(0, 5), lines(chart).map { it.size })
    }

    @Test
    fun secondChartScreenDrawsItsRatesFromZero() {
        val line = lines(open("/match/test/chart2", MatchChartViewActivity2::class.java)).single()
        assertEquals(11, line.size)
        assertEquals(ChartViewData(0f, 0f), line[0])
        // After the zero start point every value has a magnitude between 0.5 and 0.6, so either
        // sign passes.
        assertTrue(line.drop(1).all { abs(it.yData) in 0.5f..0.6f })
    }

    @Test
    fun qrTestScreenOpensFullScreen() {
        val qr = open("/qrcode/test", AC_Qrcode_test::class.java)
        // Masking with the flag checks only that bit, whatever other system UI flags are set.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, qr.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
