// Stand-in for the Pangle (CSJ) ad SDK's older splash ad type, written for this project.
// Never produced by the stand-in loader.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
