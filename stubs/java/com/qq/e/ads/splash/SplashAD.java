// Stand-in for the Tencent GDT ad SDK's splash ad, written for this project.
// There is never an ad: fetchAndShowIn reports onNoAD on the main thread and draws nothing.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    /** Error code the stand-in reports for every fetch: no ad to show. */
    public static final int NO_AD_CODE = 5004;

    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD_CODE, "no ad"));
            }
        });
    }
}
