/*
 * Holds the SDK credentials as compile-time constants: the Umeng key, the WeChat, QQ and Weibo
 * share keys, and the Bugly ID, which UmengUtils and AppInitializer read.
 */
package com.seltetix.score.sdk.config

object AppKeys {
    const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
    // 微信
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    // QQ
    const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    const val QQ_APP_KEY = "YOUR_QQ_APP_KEY"
    // 微博
    const val WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY"
    const val WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET"
    /**
     * Passed as the third argument to PlatformConfig.setSinaWeibo.
     */
    const val WEIBO_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback"
    // Google
    const val GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID"
    // 腾讯Bugly
    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
}
