package com.pellario.lib.toolkit.utils

import android.app.Activity
import android.graphics.Rect

/** Whether the soft keyboard covers part of the activity's window (its visible frame is shorter than the window). */
fun Activity.isSoftInputShowing(): Boolean {
    val root = window.decorView
    val visible = Rect()
    root.getWindowVisibleDisplayFrame(visible)
    return root.height - visible.bottom > root.height / 5
}
