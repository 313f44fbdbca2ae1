package com.pellario.lib.common.ext

import android.content.Context
import android.widget.Toast

/** A short toast of [msg]; nothing for an empty message. */
fun toast(context: Context, msg: String?) {
    if (!msg.isNullOrEmpty()) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
