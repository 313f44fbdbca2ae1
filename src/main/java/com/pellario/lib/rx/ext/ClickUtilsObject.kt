package com.pellario.lib.rx.ext

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Small view helpers of the match rows. */
object ClickUtils {

    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** The view is at least [width] pixels wide (its layout may make it wider). */
    fun setViewWidth(view: View, width: Int) {
        view.minimumWidth = width
    }

    /** The view is at least [height] pixels high (its layout may make it higher). */
    fun setViewHeight(view: View, height: Int) {
        view.minimumHeight = height
    }

    fun setTextColorRes(textView: TextView, @ColorRes colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    /** The view's touch and text area starts [top] pixels below its top. */
    fun setClickArea(view: View, top: Int) {
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    /** Runs [action] on a click, once in [windowMs] however often the view is tapped. */
    fun throttleClick(view: View, windowMs: Long = 600, action: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - last >= windowMs) {
                last = now
                action(it)
            }
        }
    }
}
