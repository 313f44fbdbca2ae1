/*
 * A RecyclerView for use inside a paging parent such as ViewPager2. For as long as a gesture
 * lasts, from down to up or cancel, it asks its parent not to intercept touches. That keeps
 * scrolls that start in this list from being taken over by the parent.
 */
package com.seltetix.commonjisu.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Description: 嵌套在ViewPager2中的RecyclerView，滑动时禁止父布局拦截触摸事件
 */
class RecyclerViewAtViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defs: Int = 0
) : RecyclerView(context, attrs, defs) {

    /**
     * Touch-down coordinates in pixels, truncated to Int.
     */
    private var startX = 0
    private var startY = 0

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x.toInt()
                startY = event.y.toInt()
                // The request passes up through every ancestor, not only the direct parent.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Asked again on every move so the flag stays set for the whole gesture.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                // Releasing the flag lets the parent intercept again from the next gesture.
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> {}
        }
        // Every event, including a null one, still goes on to RecyclerView's own handling.
        return super.dispatchTouchEvent(event)
    }

}
