package com.pellario.lib.datetime

import java.security.MessageDigest

object Md5Utils {
    /** The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    @JvmStatic
    fun md5(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
