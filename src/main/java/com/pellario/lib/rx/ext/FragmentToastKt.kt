/*
 * Fragment toast overloads forwarding to the Context helpers via requireContext, which throws
 * IllegalStateException when the fragment isn't attached.
 */
package com.pellario.lib.rx.ext

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment


fun Fragment.toast(msg: String?, length: Int = Toast.LENGTH_SHORT) {
    requireContext().toast(msg,length)
}


fun Fragment.toast(@StringRes res: Int, length: Int = Toast.LENGTH_SHORT) {
    requireContext().toast(res,length)
}


fun Fragment.toast(init: PageState.() -> Unit) {
    requireContext().toast(init)
}
