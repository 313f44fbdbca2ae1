package com.pellario.lib.base.activity

import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.pellario.lib.toolkit.widget.AToolbar

/**
 * Moves the first child of the group below the toolbar once the toolbar has been measured.
 */
class ToolbarOffsetListener(private val toolbar: AToolbar, private val group: ViewGroup) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself on the first callback, so the margin is set once from the
        // first measured toolbar height.
        toolbar.viewTreeObserver
                .removeOnGlobalLayoutListener(this)
        val child = if (group.childCount > 0) group.getChildAt(0) else null
        if (child === null) {
            return
        }
        // The first child's params must be MarginLayoutParams, or this cast throws.
        val params = child.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = toolbar.measuredHeight
        child.layoutParams = params
    }
}
