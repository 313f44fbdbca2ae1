/*
 * Builds an explicit Intent for a class and copies key/value pairs into its extras, picking the
 * putExtra overload from each value's runtime type. createIntent skips extras entirely for an
 * empty array. The when branches are checked in order, so the first matching type decides the
 * overload, and any type without a branch throws IllegalArgumentException.
 */
package com.pellario.lib.rx.ext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object IntentBuilder {

    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) intent.putExtras(params)
        return intent
    }

    @JvmStatic
    private fun Intent.putExtras(pairs: Array<out Pair<String, Any?>>) {
        for ((key, value) in pairs) {
            // Because Serializable is tested before Bundle and Parcelable, a value implementing
            // both is stored as Serializable.
            when (value) {
                // The cast selects an overload so a null value still records the key.
                null -> putExtra(key, null as Serializable?)
                is Int -> putExtra(key, value)
                is Long -> putExtra(key, value)
                is CharSequence -> putExtra(key, value)
                is String -> putExtra(key, value)
                is Float -> putExtra(key, value)
                is Double -> putExtra(key, value)
                is Char -> putExtra(key, value)
                is Short -> putExtra(key, value)
                is Boolean -> putExtra(key, value)
                is Serializable -> putExtra(key, value)
                is Bundle -> putExtra(key, value)
                is Parcelable -> putExtra(key, value)
                is Array<*> -> when {
                    // isArrayOf checks the array's declared element type, so an Array<Any> holding
                    // only strings still falls through and throws.
                    value.isArrayOf<CharSequence>() -> putExtra(key, value)
                    value.isArrayOf<String>() -> putExtra(key, value)
                    value.isArrayOf<Parcelable>() -> putExtra(key, value)
                    else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
                }
                is IntArray -> putExtra(key, value)
                is LongArray -> putExtra(key, value)
                is FloatArray -> putExtra(key, value)
                is DoubleArray -> putExtra(key, value)
                is CharArray -> putExtra(key, value)
                is ShortArray -> putExtra(key, value)
                is BooleanArray -> putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
    }

}
