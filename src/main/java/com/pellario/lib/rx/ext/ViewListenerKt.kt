package com.pellario.lib.rx.ext

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** Minimum time between two clicks that count, in milliseconds. */
private const val SINGLE_CLICK_INTERVAL = 500L

/** A click listener that ignores a second click within [SINGLE_CLICK_INTERVAL] of the last one. */
fun View.onSingleClick(action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= SINGLE_CLICK_INTERVAL) {
            last = now
            action(it)
        }
    }
}

/** The same as [onSingleClick]. */
fun View.singleClick(action: (View) -> Unit) = onSingleClick(action)

/** Runs [action] with the page index each time a page becomes the selected one. */
fun ViewPager.onPageSelected(action: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            action(position)
        }
    })
}

/** Runs [selected] / [unSelected] with the tab whenever the selection changes. */
fun TabLayout.onTabSelectedChanged(
    selected: (TabLayout.Tab?) -> Unit = {},
    unSelected: (TabLayout.Tab?) -> Unit = {}
) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) = selected(tab)
        override fun onTabUnselected(tab: TabLayout.Tab?) = unSelected(tab)
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
}
