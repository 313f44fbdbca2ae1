/*
 * Sets up both ad SDKs imported here. init runs the TTAdSdk setup first and then GDTAdSdk.init,
 * using the same Context for both. The TTAdSdk config takes its app name from string resources and
 * its debug switch from AppConstants.DebugConfig.
 */
package app.ad

import android.content.Context
import app.R
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.seltetix.commonjisu.consts.AppConstants
import com.qq.e.comm.managers.GDTAdSdk

class ApplicationDelegate {

    // 穿山甲
    private fun initCsj(context: Context) {
        // A ClassNotFoundException from building or starting TTAdSdk is only printed, so init
        // still goes on to GDTAdSdk.
        try {
            val config = TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .useTextureView(false)
                .appName(context.getString(R.string.app_name_js))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(AppConstants.DebugConfig.isDebug())
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .build()
            TTAdSdk.init(context, config, NoopInitCallback())
        } catch (ex: ClassNotFoundException) {
            ex.printStackTrace()
        }
    }


    // 广点通
    private fun initGDT(context: Context) {
        GDTAdSdk.init(context, "YOUR_GDT_APP_ID")
    }


    fun init(context: Context) {
        initCsj(context)
        initGDT(context)
    }
}
