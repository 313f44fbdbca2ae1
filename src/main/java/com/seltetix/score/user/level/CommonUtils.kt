/*
 * Stateless helpers for preference access, readable byte sizes, share platform codes and phone
 * number masking.
 */
package com.seltetix.score.user.level

import android.content.Context
import android.content.SharedPreferences
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.umeng.socialize.bean.SHARE_MEDIA

object CommonUtils {
  private const val KB_BYTES = 1024
  private const val MB_BYTES = KB_BYTES * 1024
  private const val GB_BYTES = MB_BYTES * 1024

  fun getSharedPreferences(context: Context): SharedPreferences =
    PrefsHelper.getSharedPreferences(context)

  /**
   * Sizes use binary units: 1536 gives "1.50KB" and 1,572,864 gives "1.50MB". Negative sizes fall
   * into the KB branch, and String.format takes its decimal separator from the default locale.
   */
  fun formatSize(size: Long): String {
    return when {
      size < MB_BYTES  -> {
        String.format("%.2fKB", size / KB_BYTES.toDouble())
      }
      size < GB_BYTES -> {
        String.format("%.2fMB", size / MB_BYTES.toDouble())
      }
      else -> {
        String.format("%.2fGB", size / GB_BYTES.toDouble())
      }
    }
  }

  /**
   * 将SHARE_MEDIA枚举值转换成分享平台类型码
   * @return 分享平台类型
   */
  fun toSharePlatformCode(source: SHARE_MEDIA): Int {
    var platform = -1
    when (source) {
      SHARE_MEDIA.WEIXIN -> platform = 1
      SHARE_MEDIA.QQ -> platform = 2
      SHARE_MEDIA.SINA -> platform = 3
      SHARE_MEDIA.FACEBOOK -> platform = 4
      SHARE_MEDIA.TWITTER -> platform = 5
      else -> platform = -1
    }
    return platform
  }

  // 隐藏手机号中间四位
  fun maskPhone(phone: String): String {
    // Masks every eleven-digit sequence, so "12345678901" becomes "123****8901"; text without such
    // a sequence comes back unchanged.
    return phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
  }

  fun isSinaOrFacebook(platform: Int): Boolean {
    // 3 and 4 are the codes toSharePlatformCode gives SINA and FACEBOOK.
    return platform == 3 || platform == 4
  }
}
