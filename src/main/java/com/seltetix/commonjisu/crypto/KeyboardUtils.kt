/*
 * Shows and hides the soft keyboard through InputMethodManager, and on touch-down decides whether
 * a tap outside the focused text field should close it.
 */
package com.seltetix.commonjisu.crypto

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 说明 : 键盘操作工具类
 */
object KeyboardUtils {

    fun hideKeyboard(context: Context, view: EditText) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    fun showKeyboard(context: Context, view: EditText) {
        // Focus is requested first so the input method has a focused view to attach to.
        view.requestFocus()
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, 0)
    }

    /**
     * Acts only on ACTION_DOWN. A touch inside any of the given views returns early and keeps the
     * keyboard open; otherwise the keyboard hides if the focused view is an EditText and the touch
     * falls outside it.
     */
    fun hideKeyboardOnTouch(activity: Activity, ev: MotionEvent?, views: List<View?>?) {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            if (views != null && views.isNotEmpty()) {
                for (view: View? in views) {
                    if (isTouchInside(view, ev)) {
                        return
                    }
                }
            }
            val view: View? = activity.currentFocus
            if (shouldHideKeyboard(view, ev)) {
                val inputMethod: InputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethod.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
    }

    fun shouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            return !isTouchInside(v, event)
        }
        return false
    }

    fun isTouchInside(v: View?, ev: MotionEvent?): Boolean {
        if (v == null || ev == null) {
            return false
        }
        val l = intArrayOf(0, 0)
        v.getLocationInWindow(l)
        val left = l[0]
        val top = l[1]
        val bottom = top + v.height
        val right = left + v.width
        // The bounds come from the view's window position plus its size, and the comparisons are
        // strict, so a touch exactly on an edge counts as outside.
        return ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom
    }
}
