package com.seltetix.commonjisu.event

import androidx.fragment.app.Fragment

/**
 * Registers a screen for the app's events once its data starts loading. The app's event bus
 * (RxBus) is subscribed per tag where a screen listens, so there is nothing to add here yet.
 */
fun Fragment.registerEvent() {
}
