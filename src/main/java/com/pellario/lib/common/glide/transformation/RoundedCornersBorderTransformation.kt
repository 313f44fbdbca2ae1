/*
 * Glide calls transform with the decoded bitmap. It rounds the corners through TransformationUtils
 * and, for a positive width, strokes a rounded rectangle with the same corner radius onto that
 * bitmap in place. The cache key, equals and hashCode use radius, width and colour, so instances
 * equal in all three share Glide's cached results.
 */
package com.pellario.lib.common.glide.transformation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds the image's corners by radius pixels and draws a border of borderWidth pixels in
 * borderColor along its edge.
 */
class RoundedCornersBorderTransformation(
    private val radius: Int,
    private val borderWidth: Int,
    @ColorInt private val borderColor: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val rounded = TransformationUtils.roundedCorners(pool, toTransform, radius)
        // A width of zero or less gives rounded corners only, with no border.
        if (borderWidth <= 0) return rounded
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        // The stroke is centred on the rectangle's outline, so the rectangle is inset by half the
        // width: width 6 on a 120x80 bitmap gives 3,3 to 117,77, and the border fills the 6 pixels
        // in from each edge.
        val half = borderWidth / 2f
        Canvas(rounded).drawRoundRect(
            RectF(half, half, rounded.width - half, rounded.height - half), radius.toFloat(), radius.toFloat(), paint
        )
        return rounded
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornersBorderTransformation($radius,$borderWidth,$borderColor)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is RoundedCornersBorderTransformation &&
        other.radius == radius && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode() = (31 * radius + borderWidth) * 31 + borderColor
}
