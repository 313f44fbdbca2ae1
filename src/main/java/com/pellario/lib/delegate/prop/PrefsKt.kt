/*
 * Extension functions on SharedPreferences that return read-write property delegates, each storing
 * one value under an explicit key or, when the key is null, under the delegated property's name.
 * Primitive, string and string-set kinds map straight onto the matching get and put calls. The
 * Gson variants hand off to GsonPrefsDelegate and GsonListPrefsDelegate, which store JSON text.
 * Every write goes through edit() and apply(), so the in-memory value changes at once and the disk
 * write happens in the background.
 */
package com.pellario.lib.delegate.prop

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Two delegated properties with a null key and the same name share one entry; if that entry holds
 * another type, getInt throws ClassCastException.
 */
fun SharedPreferences.intDelegate(
    key: String? = null,
    defValue: Int = 0
): ReadWriteProperty<Any, Int> {
    return object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            return getInt(key ?: property.name, defValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            edit().putInt(key ?: property.name, value).apply()
        }
    }
}

fun SharedPreferences.longDelegate(
    key: String? = null,
    defValue: Long = 0
): ReadWriteProperty<Any, Long> {
    return object : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long {
            // defValue is returned only when the key is absent, so a stored 0 and a missing entry
            // look the same to the caller.
            return getLong(key ?: property.name, defValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            edit().putLong(key ?: property.name, value).apply()
        }
    }
}

fun SharedPreferences.floatDelegate(
    key: String? = null,
    defValue: Float = 0F
): ReadWriteProperty<Any, Float> {
    return object : ReadWriteProperty<Any, Float> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Float {
            return getFloat(key ?: property.name, defValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
            edit().putFloat(key ?: property.name, value).apply()
        }
    }
}

fun SharedPreferences.booleanDelegate(
    key: String? = null,
    defValue: Boolean = false
): ReadWriteProperty<Any, Boolean> {
    return object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return getBoolean(key ?: property.name, defValue)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            edit().putBoolean(key ?: property.name, value).apply()
        }
    }
}

fun SharedPreferences.stringSetDelegate(
    key: String? = null,
    defValue: Set<String> = emptySet()
): ReadWriteProperty<Any, Set<String>> {
    return object : ReadWriteProperty<Any, Set<String>> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Set<String> {
            // !! holds because getStringSet falls back to the non-null defValue when the key is
            // missing.
            return getStringSet(key ?: property.name, defValue)!!
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>) {
            edit().putStringSet(key ?: property.name, value).apply()
        }
    }
}

fun SharedPreferences.stringDelegate(
    key: String? = null,
    defValue: String = ""
): ReadWriteProperty<Any, String> {
    return object : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // Same as the string set getter: a missing key yields the non-null defValue.
            return getString(key ?: property.name, defValue)!!
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            edit().putString(key ?: property.name, value).apply()
        }
    }
}

// Builds a delegate from a getter and a setter working on the preferences
private inline fun <T: Any?> createDelegate(
    preferences: SharedPreferences,
    key: String? = null,
    defaultValue: T,
    noinline getter: SharedPreferences.(String, T) -> T,
    noinline setter: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
): ReadWriteProperty<Any, T> {
    // getter is called with the resolved key and defaultValue; setter must return the editor so
    // apply() can follow.
    return FunctionPrefsDelegate(preferences, getter, key, defaultValue, setter)
}

fun <T: Any?> SharedPreferences.gsonDelegate(key: String? = null, defaultValue: T): ReadWriteProperty<Any, T> {
    return GsonPrefsDelegate(this, key, defaultValue)
}

/**
 * reified keeps T's class at the call site, so list elements deserialize as T instead of Gson's
 * generic maps.
 */
inline fun <reified T: Any> SharedPreferences.gsonListDelegate(key: String? = null): ReadWriteProperty<Any, List<T>> {
    return GsonListPrefsDelegate(this, key, T::class.java)
}
