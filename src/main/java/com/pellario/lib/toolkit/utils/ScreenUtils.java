/*
 * Reports the display's full pixel size from getRealMetrics, along with half sizes, an
 * orientation-independent aspect ratio and a long-screen test. getScreenSize and getPortraitSize
 * both write into and return the single shared sizeCache Point. Each call therefore overwrites
 * what an earlier caller was given, so a caller should copy x and y before making another call.
 */
package com.pellario.lib.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class ScreenUtils {

    /**
     * Shared result object for both size methods, so it is not suitable for concurrent callers.
     */
    private final static Point sizeCache = new Point();
    public static final float LONG_SCREEN_RATIO = 2.0f;


    public static int getHalfScreenWidth(Context context) {
        // Integer division truncates, so a width of 1081 gives 540.
        return getScreenWidth(context) / 2;

    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }

    public static int getHalfScreenHeight(Context context) {
        return getScreenHeight(context) / 2;
    }

    public static float getScreenRatio(@NonNull Context context) {
        Point point = getPortraitSize(context);
        // The 1.0f forces float division; for 1080x2340 the ratio is 2340/1080 ≈ 2.17, which
        // isLongScreen treats as long because it is at least 2.0.
        return 1.0f * point.y / point.x;
    }

    public static boolean isLongScreen(@NonNull Context context) {
        return getScreenRatio(context) >= LONG_SCREEN_RATIO;
    }

    public static Point getScreenSize(@NonNull Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = sizeCache;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        // The width and height follow the current rotation, so they swap when the device turns.
        point.set(metrics.widthPixels, metrics.heightPixels);
        return point;
    }

    public static Point getPortraitSize(@NonNull Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = sizeCache;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        // Taking the min and max makes x the short side and y the long side in either orientation.
        point.x = Math.min(metrics.widthPixels, metrics.heightPixels);
        point.y = Math.max(metrics.widthPixels, metrics.heightPixels);
        return point;
    }


    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }


    /** Hides the status bar for the activity's window; call before its content is set. */
    public static void setFullScreen(@NonNull Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
