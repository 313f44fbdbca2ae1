/*
 * Stores a List<T> in SharedPreferences as a JSON string under the given key or the property name,
 * converting with one Gson instance per delegate.
 */
package com.pellario.lib.delegate.prop

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class GsonListPrefsDelegate<T> (
    private val preferences: SharedPreferences,
    private val key: String?,
    elementClass: Class<T>
) : ReadWriteProperty<Any, List<T>> {
    /**
     * List<T> with T's class, so Gson builds elements of that class rather than maps.
     */
    private val listType = TypeToken.getParameterized(List::class.java, elementClass).type
    private val gson = Gson()
    override fun getValue(thisRef: Any, property: KProperty<*>): List<T> {
        // A missing entry reads as empty text, and blank text yields an empty list without
        // parsing.
        val json = preferences.getString(key ?: property.name, "")?:""
        return if (json.isBlank()) emptyList() else gson.fromJson(json, listType)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<T>) {
        // An empty list is stored as "[]".
        preferences.edit().putString(key ?: property.name, gson.toJson(value)).apply()
    }
}
