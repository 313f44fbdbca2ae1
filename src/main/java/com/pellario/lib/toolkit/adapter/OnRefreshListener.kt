/*
 * Refresh callback that the adapter both implements and forwards to its own listener.
 */
package com.pellario.lib.toolkit.adapter

/**
 * [BaseRecyclerViewAdapter]
 * 刷新的接口回调
 */
interface OnRefreshListener {

    fun onRefreshed()

}
