// Stand-in for the JPush (cn.jpush) push SDK, written for this project.
// Nothing is sent over the network and nothing is kept. Without a push server
// the device never registers, so the registration id stays empty, as the real SDK's is before
// registration.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }

    /** Empty: the stand-in never registers with a push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
