/*
 * Gathers device facts (screen metrics, time zone, model, OS version, brand, ANDROID_ID) and
 * derives identifiers by hashing ANDROID_ID with Md5Utils together with appKey and channelCode.
 * The alias lives in the companion's mutable alias field, so it is built on the first call and
 * reused by every later caller in the process.
 */
package com.pellario.lib.datetime

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager

import java.util.TimeZone

/**
 * 系统功能模块
 */
class DeviceUtils {
    companion object {
        //app 标识
        var appKey = "YOUR_APP_KEY"

        //app 渠道编码
        val channelCode = "01"

        val defaultWidth: Int = 640

    //获取androidID
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

        /**
         * 获取屏幕高度
         */
        fun getScreenHeight(ctx: Context): Int {
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            return dm.heightPixels
        }

        /**
         * 获取屏幕宽高和像素密度
         */
        fun getScreenSize(context: Context): IntArray {
            // Slots are width, height and densityDpi in that order; if anything throws, the array
            // keeps its zero defaults, so callers get zeros instead of an exception.
            val result = IntArray(3)
            try {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                result[0] = dm.widthPixels //宽
                result[1] = dm.heightPixels //高
                result[2] = dm.densityDpi   //像素密度
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * 获取屏幕宽度
         */
        fun getScreenWidth(ctx: Context): Int {
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            return dm.widthPixels
        }

        /**
         * 生成设备标识
         */
        fun buildDeviceHash(context: Context, tag: String = ""): String {
            // Example: tag "x" hashes appKey + "x" + ANDROID_ID; with the default empty tag only
            // appKey is prepended, so changing appKey changes every hash.
            val base = appKey + tag
            return Md5Utils.md5(base + getAndroidId(context))
        }

        /**
         * Empty means not yet computed; any non-empty value is returned as is by getOrCreateAlias.
         */
        var alias: String = ""
        /**
         * 生成设备标识
         */
        fun getOrCreateAlias(context_: Context): String {
            val applicationContext = context_.applicationContext
            val deviceId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
            val ids = Md5Utils.md5(deviceId)
            // Once set, the alias is not rebuilt, so later changes to appKey do not affect it.
            if (TextUtils.isEmpty(alias)) {
                // Layout: hash of ANDROID_ID, then channelCode, then the first four characters of
                // a hash over appKey, channel, ids and channel; the !! throws if md5 returns null.
                alias = ids + channelCode + Md5Utils.md5(appKey + channelCode + ids + channelCode)!!.substring(0, 4)

            }
            "Alias:$alias"
            return alias
        }


        /**
         * 获取时区
         *
         * @return the time zone
         */
        fun getTimeZone(): String {
                val timeZone = TimeZone.getDefault()
                // false asks for the standard-time name, so during daylight saving the daylight
                // name is not used; SHORT gives forms such as "PST".
                return timeZone.getDisplayName(false, TimeZone.SHORT)
        }

        /**
         * 获取手机型号
         *
         * @return 手机型号
         */
        fun getModel(): String {
            return Build.MODEL  //手机型号
        }

        /**
         * 获取系统版本
         *
         * @return 系统版本
         */
        fun getOsVersion(): String {
            return Build.VERSION.RELEASE    //系统版本
        }

        /**
         * 获取品牌
         *
         * @return 品牌
         */
        fun getBrand(): String {
            return Build.BRAND    //品牌
        }
    }
}
