/*
 * Shows a splash ad from one of two SDKs and then leaves through navigation(), which is inherited
 * from BaseAdActivity. loadCSJAD builds an AdSlot once the container is laid out and places the
 * rendered TTAdSdk splash view in it. loadGDTAD has SplashAD fetch the ad and show it in the same
 * container. Both paths end in navigation(): directly on failure or close, or through next() when
 * the GDT ad is dismissed. The canJump flag (cleared in onPause, set in onResume) and mForceGoMain
 * (set in onStop) hold navigation back while paused and trigger it on the first resume after a
 * stop.
 */
package app.ad.splash

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.seltetix.commonjisu.activity.BaseAdActivity
import com.pellario.lib.toolkit.utils.pxToDp
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * 穿山甲 + 广点通 实现的开屏广告
 */
abstract class SplashAdActivity : BaseAdActivity() {
    private val TAG = "jc ad"
    private var splashAD: SplashAD? = null
    private var mForceGoMain: Boolean = false
    private var fetchSplashADTime = 0L
    /**
     * False until the first onResume and again after each onPause. next() navigates only when it
     * is true; otherwise next() sets it, so the next onResume navigates.
     */
    var canJump = false


    /**
     * Created on first use in loadGDTAD. Dismissal goes through next() rather than straight to
     * navigation(), and a failed load hands over to showNoAd().
     */
    private val gdtAdListener by lazy {
        object : SplashADListener {
            override fun onADDismissed() {
                next()

            }

            override fun onADLoaded(expireTimestamp: Long) {
            }

            override fun onADPresent() {
            }

            override fun onADClicked() {
            }

            override fun onADTick(millisUntilFinished: Long) {
            }

            override fun onADExposure() {}

            override fun onNoAD(error: AdError?) { //加载广告失败
                showNoAd()
            }
        }
    }


    /*
广点通start
    */
    private fun gdtFetchSplashAD(activity: Activity, adContainer: ViewGroup, skipContainer: View?,
                                 posId: String, adListener: SplashADListener, fetchDelay: Int) {
        fetchSplashADTime = System.currentTimeMillis()
        // Each call replaces the SplashAD kept in splashAD. fetchAndShowIn both loads the ad and
        // shows it in adContainer.
        splashAD = SplashAD(activity, posId, adListener, fetchDelay)
        splashAD?.fetchAndShowIn(adContainer)
    }


    private fun getScreenWidthDp(context: Context): Float {
        val scale = context.resources.displayMetrics.density
        val orientation = context.resources.displayMetrics
        // Converts the screen width from px to dp, using a density of 1 if it is zero or negative,
        // then adds 0.5 without rounding down. For example, 1080 px at density 3 gives 360.5.
        return orientation.widthPixels / (if (scale <= 0) 1f else scale) + 0.5f
    }


    /**
     * Works as a two-step gate. If canJump is false (paused), the first call only sets it, and the
     * following onResume calls next() again to navigate. If canJump is true, it navigates at once.
     */
    private fun next() {
        if (canJump) {
            this@SplashAdActivity.navigation()
        } else {
            canJump = true
        }
    }

    override fun loadCSJAD() {
        // Hides the skip view on the TTAdSdk path only; loadGDTAD leaves its visibility as it is.
        getSkipView().visibility = View.GONE
        // Posting defers the slot setup until the container has been laid out, so measuredWidth
        // and measuredHeight are no longer zero.
        getAdContainer().post {
            val adSlotWidth = getAdContainer().measuredWidth
            val adSlotHeight = getAdContainer().measuredHeight
            // The express size uses the whole screen width but only the container height, both in
            // dp. The image size below uses the container's own pixel size.
            val widthDp: Float = getScreenWidthDp(this@SplashAdActivity)
            val heightDp: Float = pxToDp(this@SplashAdActivity, adSlotHeight)
            val adSlot = AdSlot.Builder()
                    .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                    .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次请求用途为预加载
                    .setImageAcceptedSize(adSlotWidth, adSlotHeight) //单位像素
                    .setExpressViewAcceptedSize(widthDp, heightDp)
                    .build()

            // A new TTAdNative is created on each call. onSplashLoadSuccess does nothing, since
            // showing waits for onSplashRenderSuccess.
            TTAdSdk.getAdManager().createAdNative(this@SplashAdActivity).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    //splash可能为null
                    if (ad?.splashView != null) {
                        // Clears the container before adding, so a repeated render does not stack
                        // two splash views.
                        getAdContainer().removeAllViews()
                        //把SplashView 添加到ViewGroup中
                        ad.showSplashView(getAdContainer())
                    }
                    // The close listener is attached whenever ad is non-null, even if splashView
                    // was null and nothing was shown.
                    ad?.setSplashAdListener(CJSSplashAdListener())
                    // Only ads whose interaction type is download get the download listener.
                    if (ad != null && ad.interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ad.setDownloadListener(CSJDownloadCallback())
                    }
                }

                // A render failure leaves without showing anything, the same as a load failure
                // below.
                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    this@SplashAdActivity.navigation()
                }

                override fun onSplashLoadSuccess() {
                }

                override fun onSplashLoadFail(error: CSJAdError?) {
                    this@SplashAdActivity.navigation()
                }
            }, 3000)
        }
    }

    override fun loadGDTAD() {
        // GDT dismissal goes through gdtAdListener and next(), so it respects the pause state held
        // in canJump.
        gdtFetchSplashAD(this, getAdContainer(), getSkipView(), "YOUR_GDT_SPLASH_POS_ID", gdtAdListener, 0)
    }


    override fun onPause() {
        super.onPause()
        // Clears canJump, so a GDT dismissal while paused only sets it, leaving navigation to the
        // next onResume.
        canJump = false
    }


    override fun onResume() {
        super.onResume()
        // Resume handling runs only once the privacy terms are agreed.
        if (!spHelper.isPrivacyPending()) {
            // After an onStop, the first resume navigates straight away and clears the flag,
            // whatever canJump holds.
            if (mForceGoMain) {
                mForceGoMain = false
                this@SplashAdActivity.navigation()
            } else {
                // The first resume only sets canJump. A later resume navigates here only if next()
                // set canJump during the pause.
                if (canJump) {
                    next()
                }
                canJump = true
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // Marks that the activity went to the background, so the next onResume navigates instead
        // of waiting for the ad.
        mForceGoMain = true
    }


    /*
csj splash
    */

    // 穿山甲
    inner class CJSSplashAdListener : CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(ad: CSJSplashAd?) {
        }

        override fun onSplashAdClick(ad: CSJSplashAd?) {

        }

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            // Only close type 1 navigates; any other close type leaves the activity where it is.
            if (closeType == 1) {
                this@SplashAdActivity.navigation()
            }
        }
    }

    inner class CSJDownloadCallback : TTAppDownloadListener {
        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {

        }

        override fun onIdle() {

        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {

        }

        override fun onDownloadFinished(
            totalBytes: Long,
            fileName: String?,
            appName: String?
        ) {

        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {

        }

        override fun onInstalled(fileName: String?, appName: String?) {

        }
    }


    inner class CSJInteractionCallback : TTSplashAd.AdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {

        }

        override fun onAdTimeOver() {
            // Skips navigation after an onStop, leaving it to the onResume that follows.
            if (!mForceGoMain) {
                this@SplashAdActivity.navigation()
            }
        }

        override fun onAdSkip() {
            this@SplashAdActivity.navigation()
        }

        override fun onAdShow(view: View?, type: Int) {
        }
    }
}
