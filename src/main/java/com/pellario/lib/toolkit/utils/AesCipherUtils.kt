/*
 * Encrypts strings with AES in CBC mode into Base64 text and decrypts such text back into strings.
 * The shorter overloads fill in UTF-8 and pass through to the full ones, and the Base64 decrypt
 * decodes first and then calls the byte-array decrypt. Key and IV bytes go straight into the
 * cipher, so the key must encode to 16, 24 or 32 bytes and the IV must be 16 bytes, or init
 * throws. Each call builds its own Cipher, so no state is shared between calls.
 */
package com.pellario.lib.toolkit.utils

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipherUtils {
    private const val algorithm = "AES"
    private const val transformation = "AES/CBC/pkcs7padding"

    @Throws(Exception::class)
    fun encrypt(sSrc: String, sKey: String, ivParameter: String): String {
        return encrypt(sSrc, "UTF-8", sKey, ivParameter)
    }


    @Throws(Exception::class)
    fun encrypt(
        sSrc: String,
        encodingFormat: String,
        sKey: String,
        ivParameter: String,
    ): String {
        val cipher: Cipher = Cipher.getInstance(transformation)
        // The key here uses the platform default charset, while the decrypt path encodes it with
        // encodingFormat, so both sides get the same key bytes only when those charsets encode it
        // the same way.
        val raw = sKey.toByteArray()
        val skeySpec = SecretKeySpec(raw, algorithm)
        val iv = IvParameterSpec(ivParameter.toByteArray(charset(encodingFormat)))

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
        val encrypted = cipher.doFinal(sSrc.toByteArray(charset(encodingFormat)))
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    // 解密
    @Throws(Exception::class)
    fun decrypt(sSrc: String, sKey: String, ivParameter: ByteArray): String {
        return decrypt(sSrc, "UTF-8", sKey, ivParameter)
    }

    @Throws(Exception::class)
    fun decrypt(
        sSrc: String,
        encodingFormat: String,
        sKey: String,
        ivParameter: ByteArray,
    ): String {
        val decodeBytes = Base64.decode(sSrc, Base64.CRLF)
        return decrypt(decodeBytes, encodingFormat, sKey, ivParameter)
    }

    // 解密
    @Throws(Exception::class)
    fun decrypt(
        sSrc: ByteArray,
        encodingFormat: String,
        sKey: String,
        ivParameter: ByteArray,
    ): String {
        val raw = sKey.toByteArray(charset(encodingFormat))
        val skeySpec = SecretKeySpec(raw, algorithm)

        val cipher: Cipher = Cipher.getInstance(transformation)
        val iv = IvParameterSpec(ivParameter)
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
        val encrypted1 = cipher.doFinal(sSrc)
        return String(encrypted1, charset(encodingFormat))
    }

    /**
     * Copies length bytes starting at offset into a new array; an offset or length outside the
     * source array makes arraycopy throw.
     */
    fun copyBytes(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        val copyBytes = ByteArray(length)
        System.arraycopy(bytes, offset, copyBytes, 0, length)
        return copyBytes
    }
}
