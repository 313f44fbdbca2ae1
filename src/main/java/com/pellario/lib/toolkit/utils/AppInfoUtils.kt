/*
 * Reads the app's own label, version code and version name from PackageManager; each getter
 * returns a fixed fallback ("" or -1) when the package lookup throws NameNotFoundException.
 */
package com.pellario.lib.toolkit.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * 返回应用程序名称
 */
@Synchronized
fun getAppName(context: Context): String {
    try {
        val pm: PackageManager = context.packageManager
        val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
        val labelRes = packageInfo.applicationInfo.labelRes
        // A nonzero labelRes is resolved through resources so the label is localized; otherwise
        // the raw nonLocalizedLabel is used, and "" when that is null too.
        return if (labelRes != 0) context.resources.getString(labelRes)
        else packageInfo.applicationInfo.nonLocalizedLabel?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * 返回应用程序版本号
 */
fun getVersionCode(context: Context): Int {
    try {
        val pm: PackageManager = context.packageManager
        val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
        return packageInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    // -1 tells callers the lookup failed.
    return -1
}

/**
 * 返回应用程序版本名称
 */
@Synchronized
fun getVersionName(context: Context): String {
    try {
        val pm: PackageManager = context.packageManager
        val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
        return packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return ""
}
