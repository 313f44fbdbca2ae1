/*
 * Offers static logging entry points keyed by a tag, in plain and format-string forms. The
 * plain-message methods build "tag  message" only when both the public enabled switch and the
 * debugEnabled flag are true. The format variants run String.format with the device's default
 * locale on every call, whatever the flags say.
 */
package com.pellario.lib.toolkit.utils;

import android.util.Log;

import java.util.Locale;

/**
 *         App统一日志输出类
 */

public class AppLog {

    public final static String TAG = "ESportApp";
    public static boolean enabled = true;
    /**
     * Evaluated once at class load via Log.isLoggable, which reads the log.tag property for TAG at
     * VERBOSE level; debugEnabled starts from this value until setEnabled overrides it.
     */
    private final static boolean loggable = isLoggable(TAG);
    private static boolean debugEnabled = loggable;

    public static boolean isLoggable(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    public static void verbose(String tag, String format, Object... args) {
        // Formatting happens regardless of the flags, so a format string that does not match its
        // args throws IllegalFormatException even with logging switched off.
        String.format(Locale.getDefault(), format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        String.format(Locale.getDefault(), format, args);
    }

    public static void info(String tag, String format, Object... args) {
        String.format(Locale.getDefault(), format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        String.format(Locale.getDefault(), format, args);
    }

    /**
     * 设置是否输出日志
     */
    public static void setEnabled(boolean debugEnabled) {
        // Only debugEnabled changes here; the separate public enabled field must also be true
        // before the plain-message methods do anything.
        AppLog.debugEnabled = debugEnabled;
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled && enabled) {
            String message = tag + "  " + msg;
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled && enabled) {
            String message = tag + "  " + msg;
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled && enabled) {
            String message = tag + "  " + msg;
        }
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled && enabled) {
            String message = tag + "  " + msg;
        }
    }

    /**
     * Reports debugEnabled alone, so it can return true while the enabled field is false.
     */
    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static void formatError(String tag, Throwable e, String format, Object... args) {
        String.format(Locale.getDefault(), format, args);
    }

    // 输出格式化的日志
    public static void formatLog(String tag, String format, Object... args) {
        String.format(Locale.getDefault(), format, args);
    }

    public static void error(String tag, String msg) {
        if (debugEnabled && enabled) {
            String message = tag + "  " + msg;
        }
    }

    public static void errorWithCause(String tag, String msg, Throwable e) {
        if (debugEnabled && enabled) {
            String message = tag + "  " + msg;
        }
    }
}
