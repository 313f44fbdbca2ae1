// Stand-in for the Tencent GDT (com.qq.e) ad SDK, written for this project.
// init does nothing; every splash load reports "no ad" (see SplashAD).
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
    }
}
