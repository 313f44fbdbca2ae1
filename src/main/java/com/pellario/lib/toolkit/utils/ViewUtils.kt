package com.pellario.lib.toolkit.utils

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

object ViewUtils {

    /** Pushes the view below the status bar. */
    fun fitStatusBar(activity: android.app.Activity, view: View) = StatusBarUtils.fitStatusBar(activity, view)

    /** Tints the view's background (its shape keeps its corners); without one it gets a plain colour. */
    @JvmStatic
    fun tintBackground(view: View, @ColorInt color: Int) {
        if (view.background == null) {
            view.setBackgroundColor(color)
        } else {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
        }
    }

    /** Sets the colour of the view's background, keeping a shape background's corners. */
    @JvmStatic
    fun setBackgroundColor(view: View, @ColorInt color: Int) {
        when (val bg = view.background?.mutate()) {
            is GradientDrawable -> bg.setColor(color)
            is ColorDrawable -> bg.color = color
            else -> view.setBackgroundColor(color)
        }
    }
}
