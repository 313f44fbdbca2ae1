/*
 * Glide calls transform with the decoded bitmap and the target size. It crops to a circle through
 * TransformationUtils and, for a positive width, strokes the ring onto that cropped bitmap in
 * place. The disk cache key, equals and hashCode all use width and colour, so instances with the
 * same settings share cached results and ones that differ do not.
 */
package com.pellario.lib.common.glide.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to a circle and draws a ring of borderWidth pixels in borderColor around it.
 */
class CircleBorderTransformation(
    private val borderWidth: Int = 1,
    @ColorInt private val borderColor: Int = Color.WHITE
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        // A width of zero or less returns the plain circle crop with no ring.
        if (borderWidth <= 0) return circle
        val canvas = Canvas(circle)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        val radius = minOf(circle.width, circle.height) / 2f
        // The stroke is centred on its path, so the path sits half a width inside the edge to keep
        // the whole ring on the bitmap: a 100-pixel crop with width 4 gives radius 50, a path
        // radius of 48 and a ring from 46 to 50.
        canvas.drawCircle(circle.width / 2f, circle.height / 2f, radius - borderWidth / 2f, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("CircleBorderTransformation($borderWidth,$borderColor)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) =
        other is CircleBorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = 31 * borderWidth + borderColor
}
