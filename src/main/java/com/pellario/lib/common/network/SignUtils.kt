/*
 * Signs a parameter map by concatenating the secret, each sorted key with its non-empty value
 * (skipping sign), and the secret again. For example, secret s with {b=2, a=1} gives "sa1b2s",
 * which is then hashed to an upper-case MD5.
 */
package com.pellario.lib.common.network

import com.pellario.lib.datetime.Md5Utils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.SortedMap

/**
 * 签名接口
 */

object SignUtils {
    /**
     * Create sign
     */
    @Throws(UnsupportedEncodingException::class)
    fun createSign(parameters: SortedMap<String, String>, secret:String): String {
        val sb = StringBuffer()
        val es = parameters.entries
        val it = es.iterator()
        // the secret wraps the concatenated key/value pairs on both sides
        sb.append(secret)
        while (it.hasNext()) {
            val entry = it.next()
            val k = entry.key
            val v = entry.value
            if (null != v && "" != v && "sign" != k) {
                sb.append(k).append(v)
            }
        }
        sb.append(secret)
        val temp = sb.toString()
        // Literal plus signs, and percent signs not followed by two hex digits, are escaped first
        // so decoding keeps them rather than turning plus into a space or failing on a bad escape.
        val decoder = URLDecoder.decode(temp.replace("+", "%2B").replace(Regex("%(?![0-9a-fA-F]{2})"), "%25"), "utf-8")

        return Md5Utils.md5(decoder).toUpperCase()
    }
}
