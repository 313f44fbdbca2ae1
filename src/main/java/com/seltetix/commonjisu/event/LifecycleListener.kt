/*
 * Callbacks for create, resume, pause and destroy events, plus visibility and index changes.
 */
package com.seltetix.commonjisu.event

interface LifecycleListener {
    fun onCreate()
    fun onResume()
    fun onPause()
    fun onDestroy()
    fun onVisibilityChanged(itemVisible: Boolean)
    fun onIndexChanged(index: Int)
}
