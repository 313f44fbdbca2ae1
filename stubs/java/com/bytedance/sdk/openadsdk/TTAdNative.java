// Stand-in for the Pangle (CSJ) ad SDK's ad loader, written for this project.
// There is never an ad: every load reports "no ad" through the listener's fail callback.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public final class TTAdNative {

    /** Error code the stand-in reports for every load: no ad to show. */
    public static final int NO_AD_CODE = 20001;

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    TTAdNative() {
    }

    /** Reports onSplashLoadFail ("no ad") on the main thread; nothing is drawn. */
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeoutMillis) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashLoadFail(new CSJAdError(NO_AD_CODE, "no ad"));
            }
        });
    }
}
