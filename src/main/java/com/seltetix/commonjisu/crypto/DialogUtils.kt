/*
 * Builds dialogs: a borderless loading dialog from a layout and style, and camera permission
 * prompts on PromptDialog. The prompts either run a caller's callback on confirmation or call
 * CameraPermissionUtils to open the app details settings. A private helper opens this app's
 * notification settings screen.
 */
package com.seltetix.commonjisu.crypto

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.TextView
import com.seltetix.commonjisu.R
import com.pellario.lib.dialog.PromptDialog
import com.pellario.lib.toolkit.utils.SpanUtils

object DialogUtils {

    /**
     * 自定义加载中对话框
     */
    fun createProgressDialog(context: Context, title: String = ""): Dialog {
        // The view is inflated with a null parent because setContentView attaches it below.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_load_state_loading, null)
        val roundDialog = Dialog(context, R.style.Dialog_Progress)
        // An empty title keeps the text the layout already has for the label.
        if (title.isNotEmpty()) {
            view.findViewById<TextView>(R.id.tv_load_state_loading).text = title
        }
        roundDialog.setContentView(view)
        // Both the back key and touches outside dismiss it, so callers cannot count on it staying
        // open until they close it themselves.
        roundDialog.setCancelable(true)
        roundDialog.setCanceledOnTouchOutside(true)
        roundDialog.window?.setDimAmount(0f) // 背景不变暗
        return roundDialog
    }

    @SuppressLint("InlinedApi")
    private fun openSystemSoundSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        // Below API 26 the app_package and app_uid extras are added as well as EXTRA_APP_PACKAGE.
        if (Build.VERSION.SDK_INT < 26) {
            // android 8.0 以下
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        // Any exception from starting the activity, for example when no screen matches, is caught
        // and only logged, so the call fails silently.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showNotificationDialog(context: Context, block: () -> Unit) {
        val span = SpanUtils.highlight("\u26a0\ufe0f# \u76f8机\u6743\u9650 # \n拍照上传图片、扫码登陆") { StyleSpan(Typeface.BOLD) }
        // block runs only from the positive button, and cancelling the dialog leaves it uncalled.
        PromptDialog.PromptDialogBuilder(context)
            .setTitle("开启相机权限")
            .setCancelable(true)
            .setMessage("为了支持拍照上传图片、扫码功能，我们将征求你的同意来获取系统权限")
            .setPositiveButton("我知道了") { _, _ -> block.invoke() }.create().show()
    }

    /**
     * The positive button opens this app's details settings, where permissions can be granted.
     */
    fun openSystemNotificationDialog(context: Context) {
        val span = SpanUtils.highlight("\u26a0\ufe0f# \u76f8机\u6743\u9650 # \n拍照上传图片、扫码登陆") { StyleSpan(Typeface.BOLD) }
        // The refuse button has an empty listener, so it only closes the dialog.
        PromptDialog.PromptDialogBuilder(context)
        .setTitle("需授予以下权限才可以正常使用")
        .setCancelable(true)
        .setMessage(span)
        .setNegativeButton("不同意") { _, _ -> }
        .setPositiveButton("前往授权", DialogInterface.OnClickListener { _, _ ->
            CameraPermissionUtils.openAppDetailsSettings(context)
        }).create().show()
    }
}
