package com.pellario.lib.rx.ext

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/** A click that ignores repeats within [time] ms, like [click]. */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) = click(time, block)

/** A click that ignores repeats within [time] ms, like [click]. */
fun <T : View> T.debounceClick(time: Long = 600, block: (T) -> Unit) = click(time, block)

/** Shows the dialog at the bottom of the screen, as wide as the screen. */
fun setDialogFromBottom(dialog: Dialog) {
    dialog.window?.apply {
        setGravity(Gravity.BOTTOM)
        setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
