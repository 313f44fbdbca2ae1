package com.pellario.lib.toolkit.utils

import android.util.Log

/** Debug log with this string as the tag: TAG.LogD("message"). */
fun String.LogD(msg: String) {
    Log.d(this, msg)
}

/** Error log with this string as the tag: TAG.LogE("message"). */
fun String.LogE(msg: String) {
    Log.e(this, msg)
}

/** Logs this string itself at debug level, under a fixed tag. */
fun String.logD() {
    Log.d("JisuLog", this)
}
