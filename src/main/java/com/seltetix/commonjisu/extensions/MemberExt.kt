package com.seltetix.commonjisu.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import java.util.Calendar

/** This time (ms) moved [days] days ahead. */
fun Long.futureTimerOfDays(days: Int): Calendar? = addDays(days)

/** A circular picture from a url, with placeholder and error pictures. */
fun ImageView.loadCircleWithColorBorder(url: String?, @DrawableRes placeholderRes: Int, @DrawableRes errorRes: Int) {
    getGlide().load(url).apply(RequestOptions().transform(CircleCrop())).placeholder(placeholderRes).error(errorRes).into(this)
}

/** A picture from a url, as Glide loads it by default. */
fun ImageView.loadDefault(url: String?) {
    getGlide().load(url).into(this)
}
