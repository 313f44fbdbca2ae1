package com.seltetix.commonjisu.event

import androidx.fragment.app.Fragment

/**
 * Called when a screen's data starts loading. It does nothing: each screen that listens for the
 * app's events subscribes to the event bus (RxBus) by tag itself.
 */
fun Fragment.registerEvent() {
}
