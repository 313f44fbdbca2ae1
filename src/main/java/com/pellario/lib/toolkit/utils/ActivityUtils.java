package com.pellario.lib.toolkit.utils;

import android.app.Activity;

/**
 * Activity window helpers.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * darkMode true gives dark status bar icons (for a light screen), false light icons.
     */
    public static void setStatusBarMode(Activity activity, boolean darkMode) {
        StatusBarUtils.setDarkMode(activity, darkMode);
    }
}
