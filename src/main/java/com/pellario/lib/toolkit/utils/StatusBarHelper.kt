package com.pellario.lib.toolkit.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/** The window's status bar: its colour, and views that sit below it. */
object StatusBarHelper {

    /** Colours the status bar; alpha (0-255) darkens the colour, 0 keeps it as it is. */
    fun setStatusBarColor(activity: Activity, color: Int, alpha: Int) {
        val a = 1 - alpha / 255f
        activity.window.statusBarColor = Color.argb(
            255, (Color.red(color) * a).toInt(), (Color.green(color) * a).toInt(), (Color.blue(color) * a).toInt()
        )
    }

    fun fitStatusBar(activity: Activity, view: View) = StatusBarUtils.fitStatusBar(activity, view)
}
