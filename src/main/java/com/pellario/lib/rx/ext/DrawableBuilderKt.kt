/*
 * Chainable GradientDrawable builders for shape, corners, stroke and fill, each returning the same
 * drawable through apply, plus factories for a ripple wrapper and a multi-color gradient. The Dp
 * variants pass values through dp2px first, while the plain variants use the given values as
 * pixels.
 */
package com.pellario.lib.rx.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.pellario.lib.toolkit.utils.dp2px

/**
 * 构建圆形
 */
fun GradientDrawable.buildCircle() = apply { shape = GradientDrawable.OVAL }

/**
 * 构建矩形圆角
 */
fun GradientDrawable.buildCornerDp(radius: Float) = apply { cornerRadius = dp2px(radius).toFloat() }

/**
 * 构建边框
 */
fun GradientDrawable.buildStroke(width: Int, @ColorInt color: Int) =
    apply { setStroke(width, color) }

/**
 * 构建边框
 */
fun GradientDrawable.buildStrokeDp(width: Float, @ColorInt color: Int) =
    apply { setStroke(dp2px(width), color) }

/**
 * 构建圆角
 */
fun GradientDrawable.buildCornerDp(
    topLeftRadius: Float = 0F, topRightRadius: Float = 0F,
    bottomRightRadius: Float = 0F, bottomLeftRadius: Float = 0F
) =
    apply {
        // dp2px yields an Int, so each radius is converted back to Float for cornerRadii.
        val topLeft = dp2px(topLeftRadius).toFloat()
        val topRight = dp2px(topRightRadius).toFloat()
        val bottomLeft = dp2px(bottomLeftRadius).toFloat()
        val bottomRight = dp2px(bottomRightRadius).toFloat()
        // cornerRadii takes eight values, an x and y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left; equal pairs keep each corner circular.
        cornerRadii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
    }

/**
 * 构建填充色
 */
fun GradientDrawable.buildSolid(@ColorInt color: Int) = apply { setColor(color) }


/**
 * 构建矩形圆角
 */
fun GradientDrawable.buildCorner(radius: Float) = apply { cornerRadius = radius }

/**
 * 构建圆角
 */
fun GradientDrawable.buildCorner(
    topLeftRadius: Float = 0F, topRightRadius: Float = 0F,
    bottomRightRadius: Float = 0F, bottomLeftRadius: Float = 0F
) =
    apply {
        // Same layout as the Dp version but in pixels, e.g. buildCorner(topLeftRadius = 8F) rounds
        // only the top-left corner by 8px.
        cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
    }

/**
 * 点击水波纹效果
 */
fun rippleBackground(@ColorInt pressedColor: Int, background: GradientDrawable): Drawable? {
    // RippleDrawable exists from API 21, so older versions get the plain background with no press
    // effect.
    return if (Build.VERSION.SDK_INT >= 21) {
        val colorStateList = ColorStateList.valueOf(pressedColor)
        RippleDrawable(colorStateList, background, null)
    } else {
        background
    }
}

/**
 * 渐变
 */
fun buildGradient(
    context: Context,
    @ColorRes intArray: IntArray,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
) =
    GradientDrawable(orientation, intArray.map { ContextCompat.getColor(context, it) }.toIntArray())
