/*
 * Sizes and clears the app's cache directories, builds paths, resolves a Uri to a file path and
 * writes bitmaps to disk. Sizing and clearing walk directory trees recursively through getDirSize,
 * clearDirectory and deleteDirectory. clearDirectory empties a directory but keeps it, while
 * deleteDirectory also removes it. All members sit in the companion object and keep no state, so
 * they can be called in any order; methods taking a Context look up their directories from it on
 * every call.
 */
package com.pellario.lib.toolkit.utils

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FileUtils {
    companion object {
        private const val avatarDirName = "userAvatar"
        private const val contentScheme = "content"
        private const val fileScheme = "file"

        /**
         * A null or empty path returns false before the !! is reached; directories also give
         * false.
         */
        fun isFileExists(filePath: String?): Boolean {
            if (TextUtils.isEmpty(filePath)) {
                return false
            }
            val file = File(filePath!!)
            return file.exists() && file.isFile
        }

        fun isExternalStorageMounted(): Boolean {
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

        fun getExternalCacheDirOrNull(context: Context): File? {
            return context.externalCacheDir
        }

        fun getInternalCacheDir(context: Context): File {

            return context.cacheDir
        }

        /**
         * The external cache is counted only when the context returns one; the internal cache is
         * always added.
         */
        fun getCacheSize(context: Context): Long {
            var dirSize: Long = 0
            val externalCache = getExternalCacheDirOrNull(context)
            if (externalCache != null) {
                val temp = getDirSize(externalCache)
                dirSize += temp
            }
            val internalCache = getInternalCacheDir(context)
            dirSize += getDirSize(internalCache)
            return dirSize
        }

        fun clearExternalCache(context: Context): Boolean {
            // Returns false both when storage is not mounted and when there is no external cache
            // directory.
            return if (isExternalStorageMounted()) clearDirectory(getExternalCacheDirOrNull(context)) else false
        }

        fun clearCache(context: Context): Boolean {
            return clearDirectory(getInternalCacheDir(context))
        }

        fun getAvatarDir(context: Context): File {
            // Throws NullPointerException when there is no external cache directory; the result of
            // mkdir is not checked, so the returned File may not exist.
            return File(getExternalCacheDirOrNull(context)!!, avatarDirName).apply {
                if (!exists()) mkdir()
            }
        }

        /**
         * A missing directory counts as already clear (true) and a plain file gives false.
         * Deletion stops at the first child that cannot be removed and returns false, leaving the
         * remaining children in place; the directory itself is kept.
         */
        private fun clearDirectory(dir: File?): Boolean {
            if (dir == null) {
                return false
            }
            if (!dir.exists()) {
                return true
            }
            return if (!dir.isDirectory) {
                false
            } else {
                val children = dir.listFiles()
                if (children != null && children.isNotEmpty()) {
                    for (item in children) {
                        if (item.isFile) {
                            if (!item.delete()) {
                                return false
                            }
                        } else if (item.isDirectory && !deleteDirectory(item)) {
                            return false
                        }
                    }
                }
                true
            }
        }

        /**
         * Walks the tree the same way as clearDirectory, but the final dir.delete() also removes
         * the emptied directory, and its result becomes the return value.
         */
        private fun deleteDirectory(dir: File?): Boolean {
            if (dir == null) {
                return false
            }
            if (!dir.exists()) {
                return true
            }
            return if (!dir.isDirectory) {
                false
            } else {
                val children = dir.listFiles()
                if (children != null && children.isNotEmpty()) {
                    for (item in children) {
                        if (item.isFile) {
                            if (!item.delete()) {
                                return false
                            }
                        } else if (item.isDirectory && !deleteDirectory(item)) {
                            return false
                        }
                    }
                }
                dir.delete()
            }
        }

        /**
         * 获取目录文件大小
         *
         * @param rootDir 文件目录
         * @return Long 文件大小
         */
        fun getDirSize(rootDir: File): Long {
            // listFiles returns null for a non-directory or on an I/O error, and that case adds 0.
            var dirSize: Long = 0
            val files = rootDir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory) {
                        dirSize += getDirSize(file)
                    } else {
                        dirSize += file.length()
                    }
                }
            }
            return dirSize
        }

        /**
         * @return 返回手机的sd卡路径
         */
        fun getStoragePath(): String {
            // Falls back to the download cache directory when external storage is not mounted.
            return if (isExternalStorageMounted()) {
                Environment.getExternalStorageDirectory().toString()
            } else Environment.getDownloadCacheDirectory().toString()
        }

        /**
         * @param paths
         * 路径可多个,用File.separator间隔开
         * @return 返回文件夹路径
         */
        fun joinPaths(vararg paths: String): String {
            // Adds a separator only when the text so far doesn't already end with one, and drops
            // one leading separator from each segment. For example, "a/", "/b", "c" gives "a/b/c".
            // The first segment loses its leading separator too, so "/a" yields "a", and any empty
            // segment makes the whole result "".
            val sb = StringBuilder()
            for (s in paths) {
                if (TextUtils.isEmpty(s)) {
                    return ""
                }
                if (sb.isNotEmpty() && sb[sb.length - 1].toString() != File.separator) {
                    sb.append(File.separator)
                }
                var str = s
                if (str[0].toString() == File.separator) {
                    str = str.substring(1)
                }
                sb.append(str)
            }
            return sb.toString()
        }

        fun scanFile(context: Context, filePath: String) {
            context.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://$filePath")))
        }

        fun getPathFromUri(context: Context, uri: Uri): String? {
            // content Uris are resolved through the content resolver, file Uris return their path,
            // and any other scheme gives null.
            when (uri.scheme) {
                contentScheme -> {
                    return getDataColumn(uri, context)
                }

                fileScheme -> {
                    return uri.path
                }
            }
            return null
        }

        private fun getDataColumn(uri: Uri, context: Context): String? {
            var cursor: Cursor? = null
            val projection = arrayOf(MediaStore.Images.Media.DATA, OpenableColumns.DISPLAY_NAME)
            // Only the first projection column (DATA) is read; DISPLAY_NAME is requested but never
            // read.
            cursor = context.contentResolver.query(uri, projection, null, null, null)
            var actualFileName: String? = null
            if (cursor != null) {
                cursor.moveToFirst()
                // Any exception while reading the column, such as from a missing column or an
                // empty cursor, is swallowed and leaves the result null; the cursor is closed
                // either way.
                try {
                    actualFileName = cursor.getString(cursor.getColumnIndex(projection[0]))
                } catch (e: Exception) {
                }
                cursor.close()
            }
            return actualFileName
        }

        /**
         * Writes the bitmap as "[name].png" into the app's cache directory and returns its path;
         * "" for a null bitmap or when it can't be written.
         */
        fun write2PNGCache(context: Context, name: String, b: Bitmap?): String {
            b ?: return ""
            val file = File(getInternalCacheDir(context), "$name.png")
            return try {
                // use closes the stream even if compress throws; the quality value 100 has no
                // effect for PNG, which is lossless.
                FileOutputStream(file).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
                file.absolutePath
            } catch (e: IOException) {
                ""
            }
        }

        /**
         * save bitmap as a jpg file
         */
        fun saveBitmap(context: Context, name: String, b: Bitmap?): String {
            // save bitmap
            val savePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "jisu"
            // Stays "" when the write fails, so callers get "" for both a null bitmap and an I/O
            // error.
            var fullPath = ""
            val dirFile = File(savePath)
            if (!dirFile.exists()) {
                dirFile.mkdir()
            } else {
                dirFile.delete()
                dirFile.mkdir()
            }
            //图片名

            val filename = "$name.jpg"
            val photoFile = File(dirFile, filename)
            // The directory under external storage has already been created above, before this
            // null check.
            if (b == null) {
                return ""
            }
            try {
                FileOutputStream(photoFile).use { fos ->
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
                fullPath = photoFile.path
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return fullPath
        }
    }
}
