// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure), written for this project.
// Nothing is reported anywhere; the channel given to preInit is kept in memory.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile String channel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.channel = channel;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }

    /** The channel given to preInit, or null before it (read by AnalyticsConfig). */
    public static String getChannel() {
        return channel;
    }
}
