/*
 * Declares a single no-argument callback, onGameChange, for implementers.
 */
package com.seltetix.commonjisu.activity

interface GameChangeListener {
	fun onGameChange()
}
