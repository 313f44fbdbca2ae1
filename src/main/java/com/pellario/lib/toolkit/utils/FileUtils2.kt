package com.pellario.lib.toolkit.utils

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import java.io.File

object FileUtils2 {

    /** Whether the path names an existing file; an empty or null path does not. */
    @JvmStatic
    fun isFileExists(path: String?): Boolean = !TextUtils.isEmpty(path) && File(path!!).isFile

    @JvmStatic
    fun joinPaths(vararg paths: String): String = FileUtils.joinPaths(*paths)

    /** [FileUtils.write2PNGCache]: the PNG's path, or "" when it can't be written. */
    @JvmStatic
    fun write2PNGCache(context: Context, name: String, b: Bitmap?): String = FileUtils.write2PNGCache(context, name, b)
}
