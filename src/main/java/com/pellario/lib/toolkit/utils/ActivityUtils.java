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
    /** Prepares a screen that only hosts a dialog: the screen behind it shows through. */
    public static void setup(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Window set-up a screen makes before super.onCreate, as BaseActivity does by default: full
     * screen and portrait.
     */
    public static void beforeCreate(Activity activity) {
        ScreenUtils.setFullScreen(activity);
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Lays the screen's content out under the status bar. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarMode(Activity activity, boolean darkMode) {
        StatusBarUtils.setDarkMode(activity, darkMode);
    }
}
