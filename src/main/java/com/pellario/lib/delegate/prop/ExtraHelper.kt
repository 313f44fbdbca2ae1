package com.pellario.lib.delegate.prop

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

internal fun <T> getExtraFromActivity(cached: T?, extra: String, step: AppCompatActivity) = resolveActivityExtra<T>(cached, extra, step)
/**
 * A cached value wins, so the intent extras are read only until one non-null value has been found.
 */
private fun <T> resolveActivityExtra(cached: T?, extra: String, step: AppCompatActivity): T? {
    return cached ?: step.intent?.extras?.get(extra) as? T
}

internal fun <T> getExtraFromFragment(cached: T?, extra: String, step: Fragment) = resolveFragmentExtra<T>(cached, extra, step)
private fun <T> resolveFragmentExtra(cached: T?, extra: String, step: Fragment): T? {
    return cached?: step.arguments?.get(extra) as? T
}

fun <T: Any?> delegateExtra(extra: String, defaultValue: T) = ExtraDelegate(extra, defaultValue)

/**
 * Untyped form: the property is Any? and reads null when the extra is absent.
 */
fun delegateExtra(extra: String) = delegateExtra<Any?>(extra, null)
