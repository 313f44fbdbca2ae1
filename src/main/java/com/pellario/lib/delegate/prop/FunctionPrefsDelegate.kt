/*
 * Turns a caller-supplied SharedPreferences getter and editor setter into a read-write property,
 * keyed by key or else by the property name.
 */
package com.pellario.lib.delegate.prop

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FunctionPrefsDelegate<T>(
    private val preferences: SharedPreferences,
    private val getter: SharedPreferences.(String, T) -> T,
    private val key: String?,
    private val defaultValue: T,
    private val setter: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
) : ReadWriteProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // If getter returns null, !! throws here, even when T is nullable.
        return preferences.getter(key ?: property.name, defaultValue)!!
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        preferences.edit().setter(key ?: property.name, value).apply()
    }
}
