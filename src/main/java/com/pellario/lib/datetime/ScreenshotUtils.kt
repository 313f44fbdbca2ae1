/*
 * Screenshots an activity's decor view through its drawing cache, optionally cropping off the
 * status bar, then redraws it onto a fresh ARGB_8888 bitmap with a QR-code image optionally
 * stretched across its bottom edge. captureWithQrCode drives the flow: capture and crop, decode
 * the resource, then addWatermark computes the bottom position and drawWatermark composes the
 * result.
 */
package com.pellario.lib.datetime

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.DisplayMetrics
import android.view.View

object ScreenshotUtils {
    @JvmStatic
    fun captureWithQrCode(activity: Activity, hasStatusBar: Boolean, withWatermark: Boolean = false,
                          qrCodeResId: Int): Bitmap? {
        //View是你需要截图的View
        val view: View = activity.window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        // The cache must be read after buildDrawingCache and copied by createBitmap before
        // destroyDrawingCache below frees it.
        val b = view.drawingCache

        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)

        // 去掉状态栏
        val bmp = if (hasStatusBar) {
            val statusBarHeight = activity.resources.run {
                getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android"))
            }

            // Example: a 1080x2340 display with a 72 px status bar crops from y=72 with height
            // 2268; the region comes from display metrics, and createBitmap throws if it exceeds
            // the cached bitmap.
            Bitmap.createBitmap(b, 0, statusBarHeight, dm.widthPixels, dm.heightPixels - statusBarHeight)
        } else {
            Bitmap.createBitmap(b, 0, 0, dm.widthPixels,
                    dm.heightPixels)
        }
        view.destroyDrawingCache()

        //添加水印和底图
        val watermark = BitmapFactory.decodeResource(activity.resources, qrCodeResId)
        return addWatermark(activity, bmp, watermark, withWatermark)
    }


    /**
     * 给图片添加水印
     *
     * @param src            Bitmap 背景图片
     * @param watermark      Bitmap 水印图片
     * @param withWatermark  Boolean 是否启用二维码水印
     */
    @JvmStatic
    fun addWatermark(activity: Activity, src: Bitmap, watermark: Bitmap, withWatermark: Boolean): Bitmap? {
        val mBitHeight = src.height

        // y is the source height minus the watermark height, so the watermark's bottom meets the
        // image's bottom, e.g. 2268 − 300 = 1968; x 0 is the left edge.
        val watermarkBitmap = drawWatermark(activity, src, watermark, 0f, (mBitHeight - watermark.height).toFloat(), withWatermark)

        return watermarkBitmap
    }

    /**
     * 给图片添水印
     *
     * @param src       Bitmap 背景图片
     * @param watermark Bitmap 水印图片
     * @param x         float  起始X位置
     * @param y         float  起始Y位置
     */
    private fun drawWatermark(activity: Activity, src: Bitmap?, watermark: Bitmap, x: Float, y: Float, withWatermark: Boolean): Bitmap? {
        // A null source yields null rather than an empty bitmap.
        if (src == null) {
            return null
        }
        val width = src.width
        val height = src.height
        // 创建一个新的和SRC长度宽度一样的位图
        var newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        //设置屏幕密度
        newb.density = activity.resources.displayMetrics.densityDpi

        // The source is drawn at the origin first so the watermark lands on top of it.
        val cv = Canvas(newb)

        // draw src into
        cv.drawBitmap(src, 0f, 0f, null)
        // The watermark is stretched to the full image width but keeps its own height, which keeps
        // the bottom alignment computed from watermark.height valid.
        if (withWatermark) {

            // 在 x，y 坐标开始画入水印
            cv.drawBitmap(scaleBitmap(watermark, width, watermark.height), x, y, null)
        }
        cv.save()
        // 保存
        cv.restore()// 存储
        return newb
    }

    /**
     * 缩放图片
     *
     * @param bitmap 原始图片
     * @param width  目标宽度
     * @param height 目标高度
     * @return 目标图片
     */
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val bmpW = bitmap.width
        val bmpH = bitmap.height
        val matrix = Matrix()

        // Example: a 300x300 image scaled to 1080x300 gives scaleW 3.6 and scaleH 1.0; the filter
        // flag smooths the result.
        val scaleW = (width.toFloat() / bmpW.toFloat())
        val scaleH = (height.toFloat() / bmpH.toFloat())

        // 缩放图片动作
        matrix.postScale(scaleW, scaleH)
        return Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, true)
    }
}
