package com.pellario.lib.toolkit.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat

/** A mutated, wrapped copy of this drawable tinted with [color]; the shared original is left as it is. */
fun Drawable.tint(@ColorInt color: Int): Drawable =
    DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }

/** Tints this image view's drawable with [color]. */
fun ImageView.setTintColor(@ColorInt color: Int) =
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
