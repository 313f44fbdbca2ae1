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
        // A missing or blank entry gives defaultValue. Parsing as Any yields Gson's own types, so
        // a stored 3 reads back as 3.0 (Double).
        return if (json.isBlank()) defaultValue else gson.fromJson(json, Any::class.java) as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // Writing null stores "null". That is not blank, so later reads return null rather than
        // defaultValue.
        preferences.edit().putString(key ?: property.name, gson.toJson(value)).apply()
    }
}
