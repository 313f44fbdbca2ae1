package com.pellario.lib.common.provider

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

class EsportFileProvider : FileProvider() {
    companion object {
        fun getFileUri(context: Context, outPath: File): Uri {
            // From API 24 on, files are shared through a content URI instead of a file URI
            val uri = if (Build.VERSION.SDK_INT < 24) {
                Uri.fromFile(outPath)
            } else {
                // The authority must match the provider's manifest entry, and getUriForFile throws
                // IllegalArgumentException for files outside its configured paths.
                getUriForFile(context, context.packageName + ".fileProvider", outPath)
            }
            return uri
        }
    }
}
