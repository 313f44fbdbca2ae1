/*
 * Shows a bar near the bottom of the screen with one button that leads to the event popup
 * settings. The init block inflates the layout, styles the button and wires its click. The click
 * records in prefs that it was tapped, then routes to "/settings/event_popupwindow". show() places
 * the bar 54dp plus the status bar height above the bottom. The click does not dismiss the window.
 */
package com.seltetix.commonjisu.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.router.buildRoute
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.toolkit.utils.StatusBarUtils
import com.pellario.lib.toolkit.utils.dpToPx

class EventToSettingPopupWindow(private val context: Context) : PopupWindow(context) {

    val mPrefsHelper: PrefsHelper by lazy { PrefsHelper.getInstance(context) }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_event_to_setting, null, false)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The window must be touchable for the button to receive taps.
        isTouchable = true
        contentView.findViewById<TextView>(R.id.tv_to_event_setting).background = GradientDrawable().buildCornerDp(4f).buildSolid(ContextCompat.getColor(context, R.color.divideLineGray))
        contentView.findViewById<TextView>(R.id.tv_to_event_setting).click {
            // The flag is written before routing, so it is set on every tap.
            mPrefsHelper.eventToSettingClicked = true
            // 跳转设置 赛事
            buildRoute("/settings/event_popupwindow").navigation()
        }
    }

    fun show() {
        showAtLocation(
            contentView,
            Gravity.BOTTOM,
            0,
            dpToPx(context, 54f) + StatusBarUtils.getStatusBarHeight(
                context
            )
        )
    }
}
