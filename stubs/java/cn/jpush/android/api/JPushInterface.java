// Stand-in for the JPush (cn.jpush) push SDK, written for this project.
// Nothing is sent over the network: the settings are only kept in memory. Without a push server
// the device never registers, so the registration id stays empty, as the real SDK's is before
// registration.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private static volatile boolean debugMode;
    private static volatile boolean initialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** Read-back of what setDebugMode was given (stand-in only). */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /** Read-back: whether init has been called (stand-in only). */
    public static boolean isInitialized() {
        return initialized;
    }

    /** Empty: the stand-in never registers with a push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
