package com.pellario.lib.datetime

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.URLEncoder

/**
 * A small cache of Serializable objects keyed by string. Values are kept in memory and written to
 * one file per key under the app's cache directory, so they survive a restart (the splash screen
 * reads the ad data cached on the previous launch).
 *
 * ```
 * CacheManager.get(context).put("KEY", value)
 * val value = CacheManager.getInstance(context)["KEY"]
 * ```
 */
class CacheManager private constructor(private val cacheDir: File) {

    private val memory = HashMap<String, Serializable>()

    /**
     * Stores value under key, replacing what was there. A null value removes the key.
     */
    @Synchronized
    fun put(key: String, value: Serializable?) {
        if (value == null) {
            remove(key)
            return
        }
        memory[key] = value
        val file = fileFor(key)
        try {
            cacheDir.mkdirs()
            ObjectOutputStream(FileOutputStream(file)).use { it.writeObject(value) }
        } catch (e: Exception) {
            // Not written to disk: the value stays available from memory for this process only.
            e.printStackTrace()
            file.delete()
        }
    }

    /**
     * The value stored under key, or null if there is none or it can no longer be read.
     */
    @Synchronized
    fun getAsObject(key: String): Any? {
        memory[key]?.let { return it }
        val file = fileFor(key)
        if (!file.exists()) return null
        return try {
            val value = ObjectInputStream(FileInputStream(file)).use { it.readObject() }
            if (value is Serializable) memory[key] = value
            value
        } catch (e: Exception) {
            // An unreadable entry, e.g. written by an older version of the class, is dropped.
            e.printStackTrace()
            file.delete()
            null
        }
    }

    operator fun get(key: String): Any? = getAsObject(key)

    private fun remove(key: String) {
        memory.remove(key)
        fileFor(key).delete()
    }

    private fun fileFor(key: String) = File(cacheDir, URLEncoder.encode(key, "UTF-8"))

    companion object {
        private const val DIR_NAME = "CacheManager"

        @Volatile
        private var instance: CacheManager? = null

        /**
         * One instance per cache directory; it is replaced only if the application's cache
         * directory changes.
         */
        @JvmStatic
        fun getInstance(context: Context): CacheManager {
            val dir = File(context.applicationContext.cacheDir, DIR_NAME)
            instance?.let { if (it.cacheDir == dir) return it }
            return synchronized(this) {
                instance?.takeIf { it.cacheDir == dir } ?: CacheManager(dir).also { instance = it }
            }
        }

        @JvmStatic
        fun get(context: Context): CacheManager = getInstance(context)
    }
}
