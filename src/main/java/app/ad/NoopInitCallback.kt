/*
 * Satisfies TTAdSdk.InitCallback while ignoring both success and failure.
 */
package app.ad

import com.bytedance.sdk.openadsdk.TTAdSdk

internal class NoopInitCallback : TTAdSdk.InitCallback {
    override fun success() {}
    override fun fail(code: Int, msg: String?) {}
}
