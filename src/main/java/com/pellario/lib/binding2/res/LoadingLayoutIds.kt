package com.pellario.lib.binding2.res

import com.pellario.lib.binding2.R

/**
 * Layout ids of the shared loading-state views.
 */
object LoadingLayoutIds {
    @JvmField
    val include_loading = R.layout.include_loading
}
