/*
 * Returns the cached value if there is one, otherwise looks in the Activity's intent extras or the
 * Fragment's arguments bundle and casts to T; delegateExtra builds an ExtraDelegate.
 */
package com.pellario.lib.delegate.prop

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

internal fun <T> getExtraFromActivity(cached: T?, extra: String, activity: AppCompatActivity) = resolveActivityExtra<T>(cached, extra, activity)
private fun <T> resolveActivityExtra(cached: T?, extra: String, activity: AppCompatActivity): T? {
    // A null at any step (no intent, no extras or no such key) gives null.
    return cached ?: activity.intent?.extras?.get(extra) as? T
}

internal fun <T> getExtraFromFragment(cached: T?, extra: String, fragment: Fragment) = resolveFragmentExtra<T>(cached, extra, fragment)
private fun <T> resolveFragmentExtra(cached: T?, extra: String, fragment: Fragment): T? {
    return cached?: fragment.arguments?.get(extra) as? T
}

fun <T: Any?> delegateExtra(extra: String, defaultValue: T) = ExtraDelegate(extra, defaultValue)

/**
 * Untyped variant: the property is Any? with a null default.
 */
fun delegateExtra(extra: String) = delegateExtra<Any?>(extra, null)
