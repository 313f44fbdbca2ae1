package com.pellario.lib.delegate.prop

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class GsonPrefsDelegate<T: Any?>(
    private val preferences: SharedPreferences,
    private val key: String?,
    private val defaultValue: T
) : ReadWriteProperty<Any, T> {
    private val gson = Gson()
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val json = preferences.getString(key ?: property.name, "")?: ""
        // A missing or blank entry gives defaultValue. Otherwise the entry is parsed as the class of
        // defaultValue; a null default, a collection or a map is parsed as Any, yielding Gson's own types.
        val type: Class<*> = defaultValue?.let { if (it is Collection<*> || it is Map<*, *>) Any::class.java else it.javaClass } ?: Any::class.java
        return if (json.isBlank()) defaultValue else gson.fromJson(json, type) as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // Writing null stores "null". That is not blank, so later reads return null rather than
        // defaultValue.
        preferences.edit().putString(key ?: property.name, gson.toJson(value)).apply()
    }
}
