package com.seltetix.score.share2

import android.app.Activity
import android.content.Intent

/**
 * Shares a link: the system's share sheet with the title, the text and the address.
 */
object ShareHelper {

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
        val body = listOfNotNull(title, text, shareUrl).filter { it.isNotEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        activity.startActivityForResult(Intent.createChooser(send, title), requestCode)
    }

    /** Shares a picture (a file path): the system's share sheet with the image. */
    fun showWindow(activity: Activity, imagePath: String, isChinese: Boolean, windowStyle: Int) {
        if (imagePath.isEmpty()) return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(java.io.File(imagePath)))
        }
        activity.startActivity(Intent.createChooser(send, null))
    }
}
