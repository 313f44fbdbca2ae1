/*
 * Shows permission prompts built on PromptDialog and can send the user to this app's system
 * details screen to grant permissions. openSystemPermissionDialog offers that redirect, with a
 * refuse button that only closes the dialog. showPermissionDialog puts an optional explanation
 * dialog in front of a caller's action.
 */
package com.seltetix.commonjisu.crypto

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.style.StyleSpan
import com.pellario.lib.dialog.PromptDialog
import com.pellario.lib.toolkit.utils.SpanUtils

object CameraPermissionUtils {

    @SuppressLint("InlinedApi")
    internal fun openAppDetailsSettings(context: Context) {
        // This action opens the app details settings screen; the package URI built from this app's
        // package name picks which app is shown.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    fun openSystemPermissionDialog(context: Context, hotContent: String, content: String) {
        // The two arguments are joined into one string, and SpanUtils.highlight gets a factory
        // that makes a bold StyleSpan for the highlighted part.
        val span = SpanUtils.highlight("\u26a0\ufe0f# $hotContent # \n$content") { StyleSpan(Typeface.BOLD) }
        PromptDialog.PromptDialogBuilder(context)
            .setTitle("需授予以下权限才可以正常使用")
            .setCancelable(true)
            .setMessage(span)
            .setNegativeButton("不同意") { _, _ -> }
            .setPositiveButton("前往授权", DialogInterface.OnClickListener { _, _ ->
                openAppDetailsSettings(context)
            }).create().show()
    }

    // 显示权限弹框
    fun showPermissionDialog(
        context: Context,
        title: String,
        content: String,
        prediction: () -> Boolean, // true 需要显示弹框
        block: () -> Unit
    ) {
        // When prediction returns true, block runs only after the user taps the positive button,
        // and dismissing the cancelable dialog skips it. Otherwise block runs at once and no
        // dialog is shown.
        when {
            prediction.invoke() -> {
                PromptDialog.PromptDialogBuilder(context)
                    .setTitle(title)
                    .setCancelable(true)
                    .setMessage(content)
                    .setPositiveButton("我知道了") { _, _ -> block.invoke() }
                    .create().show()
            }
            else -> {
                block.invoke()
            }
        }
    }
}
