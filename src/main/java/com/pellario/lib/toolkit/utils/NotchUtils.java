/*
 * Decides whether an activity's screen has a notch. Below API 27 the answer is false. Otherwise
 * the lower-cased Build.BRAND selects a vendor check: reflection on vendor classes, a MIUI system
 * property or an OPPO package feature. Any other brand reads the DisplayCutout from the decor
 * view's root insets on API 28 and above. Reflection failures are caught, so every vendor path
 * falls back to false.
 */
package com.pellario.lib.toolkit.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class NotchUtils {

    /**
     * Passed as the feature argument to FtFeature.isFeatureSupport in hasVivoNotch.
     */
    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海

    @TargetApi(Build.VERSION_CODES.P)
    private static boolean hasNotchFromInsets(Activity activity) {
        try {
            if (activity.getWindow().getDecorView() == null) {
                return false;
            }
            // Root insets are null until the decor view is attached to a window, so calling this
            // too early yields false.
            WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets == null) {
                return false;
            }
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout != null) {
                // A cutout object with no bounding rectangles is treated as no notch.
                if (displayCutout.getBoundingRects() == null || displayCutout.getBoundingRects().size() == 0) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasNotch(Activity activity) {
        boolean ret = false;

        if (Build.VERSION.SDK_INT < 27) {
            return ret;
        }
        // Brands outside the four cases, for example "honor", fall through to the inset check.
        String manufacturer = Build.BRAND.toLowerCase();
        switch (manufacturer) {
            case "huawei":
                ret = hasHuaweiNotch(activity);
                break;
            case "xiaomi":
                // Only a property value of exactly 1 counts; the default 0, which is also returned
                // when the lookup fails, means no notch.
                ret = getMiuiNotchFlag() == 1;
                break;
            case "oppo":
                ret = hasOppoNotch(activity);
                break;
            case "vivo":
                ret = hasVivoNotch(activity);
                break;
            default:

                // On API 27 the default branch returns false because the DisplayCutout path needs
                // API 28.
                if (Build.VERSION.SDK_INT < 28) {
                    return ret;
                }

                ret = hasNotchFromInsets(activity);
        }
        return ret;
    }


    //VIVO机型
    private static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();

            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] method = ftFeature.getDeclaredMethods();

            if (method != null) {
                for (int i = 0; i < method.length; i++) {
                    Method get = method[i];
                    // Takes the first declared method whose name matches case-insensitively and
                    // returns its result at once; if none matches, the result stays false.
                    if (get != null && get.getName().equalsIgnoreCase("isFeatureSupport")) {
                        ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
                        return ret;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    //HUAWEI机型
    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader
                    .loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = HwNotchSizeUtil
                    .getMethod("hasNotchInScreen");
            // A missing class or method throws and is caught below, which leaves ret false.
            if (hasNotchInScreen != null) {
                ret = (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //XIAOMI机型
    private static int getMiuiNotchFlag() {
        int result = 0;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");

            Method mGetInt = c.getMethod(
                    "getInt", new Class[]{String.class, int.class});
            // Exceptions are swallowed silently here, so any failure yields 0.
            result = (Integer) mGetInt.invoke(null, new Object[]{"ro.miui.notch", 0});
        } catch (Exception e) {
        }

        return result;
    }

    //OPPO机型
    private static boolean hasOppoNotch(Context context) {
        // Uses a public package-manager feature check rather than reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

}
