package com.seltetix.commonjisu.ext

import androidx.fragment.app.Fragment
import com.pellario.lib.rx.ext.hideKeyboard as hideViewKeyboard

/** Hides the soft keyboard from the fragment's window, if its view is shown. */
fun Fragment.hideKeyboard() {
    view?.hideViewKeyboard()
}
