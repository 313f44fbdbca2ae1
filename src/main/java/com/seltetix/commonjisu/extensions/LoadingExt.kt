package com.seltetix.commonjisu.extensions

import com.pellario.lib.base.activity.BaseActivity

/**
 * Shows the screen's loading dialog for the request it starts next; that request's observer
 * dismisses it (dismissLoading) when the answer comes.
 */
fun BaseActivity.observeLoading() {
    showLoading()
}
