/*
 * Small static helpers: language-dependent web links and privacy text chosen by LanguageManager's
 * Chinese check, plus SDK and Boolean/Int conversions.
 */
package com.seltetix.commonjisu.crypto

import android.content.Context
import android.os.Build
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.language.LanguageManager

object WebLinks {

    private const val TAG = "Utility"

    fun getMembershipUrl(context: Context): String {
        // Chinese locales get the zh page and all others the English one; the recharge and
        // agreement links and the privacy string follow the same rule.
        return if (LanguageManager.lazyInstance.isChinese(context)) {
            "https://m.site.example/about/membership/zh" //会员
        } else {
            "https://m.site.example/about/membership/en" //会员
        }
    }

    fun isSdkAtLeast(version: Int): Boolean {
        return Build.VERSION.SDK_INT >= version
    }

    fun getRechargeUrl(context: Context): String {
        return if (LanguageManager.lazyInstance.isChinese(context)) {
            "https://m.site.example/about/recharge/zh" //充值
        } else {
            "https://m.site.example/about/recharge/en" //充值
        }
    }

    fun getAgreementUrl(context: Context): String {
        return if (LanguageManager.lazyInstance.isChinese(context)) {
            "https://m.site.example/zh/about/agreement" //用户协议
        } else {
            "https://m.site.example/en/about/agreement" //用户协议
        }
    }

    fun getPrivacyText(context: Context): String {
        return if (LanguageManager.lazyInstance.isChinese(context)) {
            context.getString(R.string.privacy_zh)
        } else {
            context.getString(R.string.privacy_en)
        }
    }

    /**
     * Maps true to 1 and false to 0.
     */
    fun booleanToInt(flag: Boolean):Int{
        return if (flag) {
            1
        } else {
            0
        }
    }

    /**
     * Reads an Int as a flag: any nonzero value, negative ones included, counts as true.
     */
    fun isNonZero(value: Int): Boolean {
        return value != 0
    }

}
