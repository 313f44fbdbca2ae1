package com.pellario.lib.toolkit.utils

import android.text.TextUtils
import java.io.File

object FileUtils2 {

    /** Whether the path names an existing file; an empty or null path does not. */
    @JvmStatic
    fun isFileExists(path: String?): Boolean = !TextUtils.isEmpty(path) && File(path!!).isFile
}
