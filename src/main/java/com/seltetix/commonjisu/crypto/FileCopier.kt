/*
 * Copies one file's bytes into another through a 1 KB buffer. Any exception is printed instead of
 * thrown, so a caller cannot tell a failed or partial copy from a complete one.
 */
package com.seltetix.commonjisu.crypto

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * 说明 : 文件复制
 */
object FileCopier {

    fun copyFile(source: File, target: File) {
        var `in`: FileInputStream? = null
        var out: FileOutputStream? = null

        try {
            `in` = FileInputStream(source)
            out = FileOutputStream(target)

            val buf = ByteArray(1024)
            var count: Int = 0

            count = `in`.read(buf)
            // read returns -1 at the end of the stream, which ends the loop.
            while (count > 0) {
                out.write(buf, 0, count)
                count = `in`.read(buf)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                `in`?.close()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
