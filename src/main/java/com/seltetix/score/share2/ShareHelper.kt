package com.seltetix.score.share2

import android.app.Activity
import android.content.Intent
import com.pellario.lib.common.provider.EsportFileProvider
import com.seltetix.score.share.ShareActivity
import com.seltetix.score.share.ShareInfo
import com.seltetix.score.share.ShareMessage

/**
 * Shares a link through the share dialog (ShareActivity), or a picture through the system's share sheet.
 */
object ShareHelper {

    /** Shares a link card (address, title, thumbnail, text) through the share dialog; its result comes back under requestCode. */
    fun share(
        activity: Activity,
        shareUrl: String?,
        title: String?,
        imgUrl: String?,
        text: String?,
        requestCode: Int,
        language: Boolean,
        style: Int
    ) {
        ShareActivity.start(
            activity,
            ShareMessage.Builder()
                .withInfo(ShareInfo(shareUrl, title, imgUrl, text))
                .withRequestCode(requestCode)
                .withChinese(language)
                .withThemeResId(style)
                .build()
        )
    }

    /** Shares a picture (a file path): the system's share sheet with the image. */
    fun showWindow(activity: Activity, imagePath: String, isChinese: Boolean, windowStyle: Int) {
        if (imagePath.isEmpty()) return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, EsportFileProvider.getFileUri(activity, java.io.File(imagePath)))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(send, null))
    }
}
