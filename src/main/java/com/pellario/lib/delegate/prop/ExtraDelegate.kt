/*
 * Property delegate reading an Activity's intent extra or a Fragment's argument by name, falling
 * back to defaultValue.
 */
package com.pellario.lib.delegate.prop

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class ExtraDelegate<T: Any?>(
    private val extraName: String,
    private val defaultValue: T) {

    /**
     * Set only after a non-null read; from then on the bundle is not read again.
     */
    private var cachedValue: T? = null
    operator fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        return getExtraFromActivity<T>(cachedValue, extraName, thisRef)?.also { cachedValue = it } ?: defaultValue
    }
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return getExtraFromFragment<T>(cachedValue, extraName, thisRef)?.also { cachedValue = it } ?: defaultValue
    }
}
