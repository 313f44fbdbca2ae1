/*
 * Signs data with HMAC-SHA256 keyed by the stored token, building that token from a device hash on
 * first use. It also decrypts AES-ECB text whose Base64 uses '-' and '*' in place of '+' and '/'.
 */
package com.seltetix.commonjisu.crypto

import android.content.Context
import cn.hutool.core.codec.Base64
import cn.hutool.crypto.Mode
import cn.hutool.crypto.digest.HMac
import cn.hutool.crypto.digest.HmacAlgorithm
import cn.hutool.crypto.symmetric.AES
import com.seltetix.commonjisu.consts.AppConfig
import com.pellario.lib.datetime.DeviceUtils

object CryptoHelper {
    fun hmacSign(dataStr: String, context: Context):String {
        if (AppConfig.token.isNullOrEmpty()){
            // The generated hash is written back to AppConfig, so later calls reuse the same
            // signing key.
            AppConfig.token= DeviceUtils.buildDeviceHash(context,"666")
        }
        val signKey = AppConfig.token!!.toByteArray(Charsets.UTF_8)
        val mHmacSHA256 = HMac(HmacAlgorithm.HmacSHA256,signKey)
        return Base64.encode(mHmacSHA256.digest(dataStr))
    }
    fun aesDecrypt(content:String):String{
        // Maps the substituted characters back to standard Base64 before decryptStr decodes the
        // text.
        val data=content.replace("-", "+")
            .replace("*", "/")
        val key="AES_KEY_PLACEHOLDER"
        val mAes = AES(Mode.ECB.name, "pkcs7padding", key.toByteArray(charset("UTF-8")))
        val deCodeResult = mAes.decryptStr(data)
        return deCodeResult
    }
}
