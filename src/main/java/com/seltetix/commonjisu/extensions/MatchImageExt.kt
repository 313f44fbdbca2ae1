package com.seltetix.commonjisu.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Loads [url] into the view, [defaultDrawable] while loading, [failedDrawable] if it fails. */
fun ImageView.loadUrl(url: String?, @DrawableRes defaultDrawable: Int = 0, @DrawableRes failedDrawable: Int = 0) {
    Glide.with(this).load(url).placeholder(defaultDrawable).error(failedDrawable).into(this)
}

/** As [loadUrl], with the image cached as downloaded rather than resized. */
fun ImageView.loadUrlWithOptions(url: String?, @DrawableRes defaultDrawable: Int = 0, @DrawableRes failedDrawable: Int = 0) {
    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(defaultDrawable).error(failedDrawable).into(this)
}

/** As [loadUrl], without a fade or cache: the image straight from the url. */
fun ImageView.loadUrlDirect(url: String?, @DrawableRes defaultDrawable: Int = 0, @DrawableRes failedDrawable: Int = 0) {
    Glide.with(this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        .placeholder(defaultDrawable).error(failedDrawable).into(this)
}

/** The item at [index], or null when the list is null or too short. */
fun <T> List<T>?.getListItemOrNull(index: Int): T? = this?.getOrNull(index)
