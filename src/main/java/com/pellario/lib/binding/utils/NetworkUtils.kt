package com.pellario.lib.binding.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * True when the active network is connected. Needs the ACCESS_NETWORK_STATE permission; without a
 * ConnectivityManager or an active network it reports false.
 */
@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false
    return manager.activeNetworkInfo?.isConnected == true
}
