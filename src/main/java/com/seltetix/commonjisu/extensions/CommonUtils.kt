package com.seltetix.commonjisu.extensions

import android.content.Context
import com.pellario.lib.base.activity.BaseActivity

/** Small helpers the screens call on a context or an activity. */
object CommonUtils {

    /** A short toast; a null or empty text shows nothing. */
    fun showToast(context: Context, text: String?) {
        context.showToast(text)
    }

    /** Shows the screen's loading dialog while its first requests run; their observers dismiss it. */
    fun prepareActivity(activity: BaseActivity) {
        activity.showLoading()
    }
}
