// Stand-in for the Umeng analytics SDK's config reader, written for this project.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public final class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    /** The channel given to UMConfigure.preInit, or null if it has not run. */
    public static String getChannel(Context context) {
        return UMConfigure.getChannel();
    }
}
