/*
 * Sizes each tab of a Material TabLayout to its measured content width and sets the spacing
 * between tabs, reaching the internal tab strip through reflection. adjustTabMargins first applies
 * fixed 14dp and 28dp spacing. If the result is narrower than the screen, it calls setTabMargins
 * to spread the spare width evenly. Both methods catch every exception and only print it, so
 * changed TabLayout internals leave the tabs unchanged or only partly adjusted.
 */
package com.seltetix.commonjisu.crypto

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.get
import com.google.android.material.tabs.TabLayout
import com.pellario.lib.rx.ext.ClickUtils

object TabLayoutUtils {

    private const val TAG = " TabLayoutUtils .."

    @JvmStatic
    fun adjustTabMargins(tab: TabLayout) {
        // In RTL the edge roles swap: the last child gets the margins of the first edge, and index
        // 0 gets those of the closing edge.
        val isRtl = tab.layoutDirection == View.LAYOUT_DIRECTION_RTL
        try {
            val context = tab.context
            //margin初始化
            val margin = ClickUtils.dpToPx(context,14f).toInt()
            val margin2 = ClickUtils.dpToPx(context,28f).toInt()

            //利用反射去拿到我们定义的tab
            val field = tab.javaClass.getDeclaredField("slidingTabIndicator")
            field.isAccessible = true

            val linearLayout = field.get(tab) as LinearLayout

            // Also guards the later division by childCount against zero.
            if (linearLayout.childCount == 0) return
            var totalWidth = 0
            var allWidth = 0
            for (i in 0 until linearLayout.childCount) {
                val child = linearLayout.getChildAt(i)
                child.setPadding(0, 0, 0, 0)
                // Measures the tab's third child with unspecified specs (0, 0) to get its natural
                // width; a tab with fewer children throws and stops the loop.
                val view = (child as ViewGroup)[2]
                view.measure(0, 0)
                val width = view.measuredWidth
                // totalWidth sums content widths only, while allWidth also adds the margins
                // assigned below.
                totalWidth += width
                val params = child.getLayoutParams() as LinearLayout.LayoutParams
                val pos = if (isRtl) linearLayout.childCount - 1 else 0
                // The first edge tab gets margin on its left and margin2 on its right, the other
                // edge tab only margin on its right, and middle tabs margin2 on their right.
                if (i == pos) {
                    params.leftMargin = margin
                    params.width = width
                    params.rightMargin = margin2
                    allWidth += width + margin + margin2
                } else {
                    val preIndex = if (isRtl) 0 else linearLayout.childCount - 1
                    if (i == preIndex) {
                        params.leftMargin = 0
                        params.width = width
                        params.rightMargin = margin
                        allWidth += width + margin
                    } else {
                        params.leftMargin = 0
                        allWidth += width + margin2
                        params.width = width
                        params.rightMargin = margin2
                    }
                }
                child.setLayoutParams(params)
                child.invalidate()
            }
            val w = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = w.defaultDisplay
            val screenWidth: Int = display.width
            if (allWidth < screenWidth) {
                // Example: screen 1080, tabs 100, 120 and 140 wide, margins 42 and 84. allWidth is
                // 226 + 204 + 182 = 612 < 1080, so allMargin = (1080 − 360) / 3 / 2 = 120.
                val allMargin = (screenWidth - totalWidth) / linearLayout.childCount / 2
                setTabMargins(tab, allMargin, context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setTabMargins(tab: TabLayout, leftMargin: Int, context: Context) {
        val isRtl = tab.layoutDirection == View.LAYOUT_DIRECTION_RTL
        try {
            val field = tab.javaClass.getDeclaredField("slidingTabIndicator")
            field.isAccessible = true
            val linearLayout = field.get(tab) as LinearLayout
            for (i in 0 until linearLayout.childCount) {
                val child = linearLayout.getChildAt(i)
                child.setPadding(0, 0, 0, 0)
                val view = (child as ViewGroup)[2]
                view.measure(0, 0)

                val width = view.measuredWidth

                val params = child.getLayoutParams() as LinearLayout.LayoutParams
                val pos = if (isRtl) linearLayout.childCount - 1 else 0
                if (i == pos) {
                    params.leftMargin = leftMargin
                    params.width = width
                    params.rightMargin = leftMargin + leftMargin
                } else {
                    if (i == (if (isRtl) 0 else linearLayout.childCount - 1)) {
                        params.leftMargin = 0
                        params.width = width
                        params.rightMargin = leftMargin
                    } else {
                        params.leftMargin = 0
                        params.width = width
                        params.rightMargin = leftMargin + leftMargin
                    }
                }
                child.setLayoutParams(params)
                child.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
