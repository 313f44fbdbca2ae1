/*
 * Turns a piece of agreement text into a link that opens the matching page in the in-app web view,
 * and draws that text in the primary color. onClick checks the held text against six title strings
 * and builds a route to "/webview/main". The chosen link is passed as "args_extra_value", so every
 * branch differs only in which WebLinks value it sends.
 */
package com.seltetix.commonjisu.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.R
import com.seltetix.commonjisu.crypto.WebLinks

class AgreementClickSpan(
    val context: Context,
    val text: CharSequence
) : ClickableSpan() {
    val tag = " ClickSpan..."

    override fun onClick(widget: View) {
        when {
            // The branches are checked from top to bottom and the first match wins. Text that
            // contains both a new title and an old title therefore opens the page for the new one,
            // and text that matches no title does nothing.
            text.contains(context.resources.getString(R.string.user_agreement_new)) -> ARouter
                .getInstance()
                .build("/webview/main")
                .withString("args_extra_value", WebLinks.getAgreementUrl(context))
                .navigation(context)
            text.contains(context.resources.getString(R.string.privacy_policy_new)) -> ARouter
                .getInstance()
                .build("/webview/main")
                .withString("args_extra_value", WebLinks.getPrivacyText(context))
                .navigation(context)
            text.contains(context.resources.getString(R.string.user_agreement)) -> ARouter
                .getInstance()
                .build("/webview/main")
                .withString("args_extra_value", WebLinks.getAgreementUrl(context))
                .navigation(context)
            text.contains(
                context.resources.getString(
                    R.string.privacy_policy
                )
            ) -> ARouter
                .getInstance()
                .build("/webview/main")
                .withString("args_extra_value", WebLinks.getPrivacyText(context))
                .navigation(context)
            text.contains(context.resources.getString(R.string.member_service_agreement)) -> ARouter
                .getInstance()
                .build("/webview/main")
                .withString("args_extra_value", WebLinks.getMembershipUrl(context))
                .navigation(context)
            text.contains(context.resources.getString(R.string.jisu_gold_recharge_agreement)) -> ARouter
                .getInstance()
                .build("/webview/main")
                .withString("args_extra_value", WebLinks.getRechargeUrl(context))
                .navigation(context)
            else -> {
                " ClickSpan onClick else.. char = $text "
            }
        }
    }


    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so the default ClickableSpan styling of underline and link color is
        // never applied. Only this color is set, and any shadow is cleared.
        ds.color = context.resources.getColor(R.color.colorPrimary)
        ds.clearShadowLayer()
    }

}
