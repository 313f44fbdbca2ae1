package com.pellario.lib.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar helpers: its height, the colour of its icons, and making room for it.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * The status bar height in pixels, or 0 if the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * A light status bar has dark icons, for light backgrounds; otherwise the icons are light.
     * Needs API 23; below that nothing changes.
     */
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        setDarkMode(activity, lightStatusBar);
    }

    /**
     * Switches the status bar icons to dark (darkMode true) or light. Returns false when the system
     * cannot do it (below API 23), so the caller can fall back to tinting the bar itself.
     */
    public static boolean setDarkMode(Activity activity, boolean darkMode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }

    /**
     * As setDarkMode(Activity, boolean), for the activity under a view's context however it is
     * wrapped (a theme overlay, for example). Without an activity nothing changes and false is
     * returned.
     */
    public static boolean setDarkMode(Context context, boolean darkMode) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return setDarkMode(context instanceof Activity ? (Activity) context : null, darkMode);
    }

    /**
     * Moves view down by the status bar height (added to its top margin), for screens drawn under
     * the status bar.
     */
    public static void fitStatusBar(Activity activity, View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }
}
