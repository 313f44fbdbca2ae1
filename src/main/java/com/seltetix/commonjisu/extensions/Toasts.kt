/*
 * Static helpers, callable from Java without an instance, that show a short toast from text or
 * from a string resource.
 */
package com.seltetix.commonjisu.extensions

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes

/** Short toasts; an empty message shows nothing. */
object Toasts {
    @JvmStatic
    fun show(context: Context, msg: String?) {
        // A null text and "" both return early.
        if (TextUtils.isEmpty(msg)) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, @StringRes res: Int) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    }
}
