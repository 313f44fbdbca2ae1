/*
 * Runs an avatar-picking flow for one Activity. A photo comes either from the gallery pick intent
 * or from the camera, which writes into mPhotoPath. onActivityResult then passes that photo to the
 * system crop intent, whose output lands at mResultUri and is returned as an absolute file path.
 * Each entry point first shows an explanation dialog, then requests runtime permissions through
 * RxPermissions before launching any intent. State carries across separate activity results, so
 * the host must forward its results here and must call initFilePath before takePhoto.
 */
package com.seltetix.commonjisu.crypto

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.annotation.RequiresApi
import androidx.core.net.toFile
import com.pellario.lib.common.provider.EsportFileProvider
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.io.FileOutputStream

class PhotoPicDelegate(private val activity: Activity) {
    private val mRxPermissions = RxPermissions(activity)
    /**
     * Camera output file. It is lateinit, so takePhotoInternal and the requestCamera branch throw
     * UninitializedPropertyAccessException if initFilePath has not run.
     */
    private lateinit var mPhotoPath: File
    /**
     * Crop destination, set by cutAvatar and read when the requestCrop result arrives; while it is
     * null the crop result is ignored.
     */
    private var mResultUri: Uri? = null

    @SuppressLint("CheckResult")
    private fun selectPhotoInternal() {
        // The emitted Boolean is true only if every requested permission was granted; errors go to
        // the empty handler and are dropped.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe({ granted ->
                if (granted) {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    // The chosen image returns through onActivityResult under requestPick, with
                    // its Uri in the result intent's data.
                    activity.startActivityForResult(intent, requestPick)
                } else {
                    // On denial nothing is launched; CameraPermissionUtils gets a title and a
                    // purpose text instead.
                    CameraPermissionUtils.openSystemPermissionDialog(
                        activity, "存储空间权限", "通过相册上传照片"
                    )
                }
            }, {})
    }

    @SuppressLint("CheckResult")
    private fun takePhotoInternal() {
            mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe({
                    if (it) {
                        val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            EsportFileProvider.getFileUri(activity, mPhotoPath)
                        } else {
                            Uri.fromFile(mPhotoPath)
                        }
                        openCamera(fileUri)
                    } else {
                        CameraPermissionUtils.openSystemPermissionDialog(
                            activity, "拍照上传+存储空间权限", "拍照上传照片"
                        )
                    }
                }, {})
    }

    private fun getFilePath(): File {
        // Uses the app-specific external files directory; if that is unavailable, the file name is
        // joined to an empty base path.
        val path = activity.getExternalFilesDir("")?.absolutePath ?: ""
        // The millisecond timestamp gives each call a new name unless two calls land in the same
        // millisecond.
        val fileName = "img${System.currentTimeMillis()}.jpg"
        val photoPath = com.pellario.lib.toolkit.utils.FileUtils.joinPaths(path, fileName)
        return File(photoPath)
    }

    fun selectPhoto() {
        val appPrefs = PrefsHelper.getInstance(activity)
        // Passes the rationale check as a lambda and selectPhotoInternal as the continuation to
        // run.
        CameraPermissionUtils.showPermissionDialog(
            activity, "存储空间权限", "为了您能通过相册上传照片，我们将征求您的同意来获取系统权限",
            { appPrefs.shouldShowStorageRationale() }
        ) { selectPhotoInternal() }
        // Runs as soon as showPermissionDialog returns, independent of when its callback fires.
        appPrefs.setStorageRequested(false)
    }

    @SuppressLint("CheckResult")
    fun takePhoto() {
        val appPrefs = PrefsHelper.getInstance(activity)
        CameraPermissionUtils.showPermissionDialog(
            activity,
            "开启相机权限+存储空间权限",
            "为了支持拍照上传照片，我们将征求您的同意来获取系统权限",
            { appPrefs.shouldShowCameraRationale() }) {
            takePhotoInternal()
        }
        appPrefs.setCameraRequested(false)
    }

    fun initFilePath() {
        // Must run before takePhoto; each call picks a new timestamped file.
        mPhotoPath = getFilePath()
    }

    private fun openCamera(uri: Uri) {
        // 拍摄照片
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // With EXTRA_OUTPUT the camera writes the full image to uri instead of returning a
            // thumbnail, so the result intent carries no image.
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        // 启动 Activity 返回拍摄的照片
        activity.startActivityForResult(intent, requestCamera)
    }

    /**
     * Starts the crop activity on uri and prepares mResultUri as its output; a null uri, such as a
     * pick result without data, does nothing.
     */
    private fun cutAvatar(uri: Uri?, needGrant: Boolean) {
        if (uri == null) {
            return
        }
        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only the camera path sets needGrant, because its Uri comes from the app's own
            // provider and the crop app needs explicit read and write grants.
            if (needGrant) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }
        // The source MIME type is copied into the new MediaStore row and may be null if the
        // resolver does not know it.
        val mimeType = activity.contentResolver.getType(uri)
        // On API 29+ the output is a new MediaStore image entry under DCIM; below that it is a
        // fresh file Uri in the app directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val fileName = "img${System.currentTimeMillis()}.jpg"
            // 将要存储的图片文件配置到 contentValues 中
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            // insert can return null, which leaves mResultUri null so the later crop result is
            // skipped.
            mResultUri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            mResultUri = Uri.fromFile(getFilePath())
        }
        // Requests a 1:1 crop scaled to 400×400 and saved as JPEG at EXTRA_OUTPUT; return-data
        // false means no bitmap comes back in the result.
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 400)
        intent.putExtra("outputY", 400)
        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("scale", true)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG)
        intent.putExtra("return-data", false)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mResultUri)
        activity.startActivityForResult(intent, requestCrop)
    }

    /**
     * Routes results by request code. Anything other than RESULT_OK, including a cancelled crop,
     * is dropped silently, and resultAction fires only after the crop step.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, resultAction: (String) -> Unit) {
        if (resultCode == Activity.RESULT_OK) {
            // 从相册中选择照片并重新选择裁剪区域
            when (requestCode) {
                requestPick -> {
                    data?.apply {
                        cutAvatar(this.data, false)
                    }
                }
                // 从相机中拍摄照片并重新选择裁剪区域
                requestCamera -> {
                    // Rebuilds the camera file's provider Uri from mPhotoPath, since the camera
                    // result carries no data when EXTRA_OUTPUT is used.
                    cutAvatar(EsportFileProvider.getFileUri(activity, mPhotoPath), true)
                }
                // 将裁剪后的照片转换成图片文件，以完成图片的存储
                requestCrop -> {
                    mResultUri?.apply {
                        // On API 29+ the MediaStore entry is copied into a new app file; below
                        // that the file Uri maps straight to a File. A null result returns without
                        // calling resultAction.
                        val outFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            uriToFileQ(activity, this)
                        } else {
                            toFile()
                        } ?: return
                        resultAction(outFile.absolutePath)
                    }
                }
            }
        }
    }

    /**
     * 将 Uri 转换为文件，content 类型的 Uri 会复制到应用目录
     * @param uri Uri
     * @return File?
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun uriToFileQ(context: Context, uri: Uri): File? {
        // A file Uri maps directly to its path, and a content Uri is copied into a new timestamped
        // file from getFilePath. Any other scheme gives null, as does a stream that cannot be
        // opened.
        return when {
            uri.scheme == ContentResolver.SCHEME_FILE -> File(requireNotNull(uri.path))
            uri.scheme == ContentResolver.SCHEME_CONTENT -> {
                // 把文件复制到沙盒目录
                val contentResolver = context.contentResolver
                val displayName = run {
                    var name:String?= ""
                    val cursor = contentResolver.query(uri, null, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                    if (name.isNullOrBlank()) {
                        name = "img${System.currentTimeMillis()}.jpg"
                    }
                    cursor?.close()
                    return@run name
                }
                val ins = contentResolver.openInputStream(uri)
                if(ins != null) {
                    val photoPath = getFilePath()
                    // use closes both streams even if the copy throws; android.os.FileUtils.copy
                    // needs API 29, which the annotation guarantees.
                    ins.use {
                        FileOutputStream(photoPath).use { os -> FileUtils.copy(ins, os) }
                    }
                    return photoPath
                } else {
                    null
                }

            }
            else -> null
        }
    }

    /**
     * These codes tag each startActivityForResult so onActivityResult can tell pick, camera and
     * crop results apart; they must not clash with other codes the host uses.
     */
    companion object {
        // 相册 request code
        const val requestPick = 1000
        // 相机 request code
        const val requestCamera = 1001
        // 裁剪 request code
        const val requestCrop = 1003
    }
}
