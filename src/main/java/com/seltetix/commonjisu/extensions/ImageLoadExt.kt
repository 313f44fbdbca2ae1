/*
 * Wraps Glide to load images into views, mostly by URL, with default placeholder and error
 * drawables chosen per category. Every call starts from getGlide, and get or load adds the model.
 * Shape transformations can follow: circle crop, rounded corners or bordered variants. The request
 * then either fills the ImageView asynchronously or, for View.loadRound, blocks until the drawable
 * is ready. The category loaders only pick defaults and delegate to load or loadCircle, so a
 * change to those two reaches every such loader.
 */
package com.seltetix.commonjisu.extensions

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.seltetix.commonjisu.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.pellario.lib.common.glide.transformation.CircleBorderTransformation
import com.pellario.lib.common.glide.transformation.RoundedCornersBorderTransformation
import com.pellario.lib.toolkit.utils.dp2px

/**
 * Glide.with on the view's context makes the request follow that context's lifecycle, so an owning
 * activity pauses and clears it.
 */
fun View.getGlide(): RequestManager = Glide.with(context)

/**
 * Lets a drawable already in memory go through the same request chain as a URL.
 */
fun View.get(url: Drawable?): RequestBuilder<Drawable> = getGlide().load(url)

fun View.get(url: String?): RequestBuilder<Drawable> = getGlide().load(url)

/** A request for [url] into [view], for callers that add their own placeholder, error image and transformations. */
fun buildGlideRequest(view: ImageView, url: String?): RequestBuilder<Drawable> = view.get(url)

/**
 * Tournament images use one placeholder for both loading and failure and are not cropped.
 */
fun ImageView.loadTournamentDrawable(
    url: String?, placeholder: Int = R.drawable.ic_default_tournament_place_holder, error: Int =
        R.drawable.ic_default_tournament_place_holder
) {
    load(url, placeholder, error)
}

fun ImageView.loadTeamDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_team_place_holder,
    error: Int = R.drawable.ic_default_team_place_holder
) {
    load(url, placeholder, error)
}

/**
 * Like loadTeamDrawable but circle-cropped, with the circle placeholder to match the shape, since
 * Glide does not transform placeholders.
 */
fun ImageView.loadCircleTeamDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_team_circle_place_holder,
    error: Int = R.drawable.ic_default_team_circle_place_holder
) {
    loadCircle(url, placeholder, error)
}

fun ImageView.loadHeroDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_hero_place_holder,
    error: Int = R.drawable.ic_default_hero_place_holder
) {
    load(url, placeholder, error)
}


fun ImageView.loadCircleHeroDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_hero_circle_place_holder,
    error: Int = R.drawable.ic_default_hero_circle_place_holder
) {
    loadCircle(url, placeholder, error)
}


fun ImageView.loadPlayerDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_player_place_holder,
    error: Int = R.drawable.ic_default_player_place_holder
) {
    load(url, placeholder, error)
}

fun ImageView.loadCirclePlayerDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_player_circle_place_holder,
    error: Int = R.drawable.ic_default_player_circle_place_holder
) {
    loadCircle(url, placeholder, error)
}


fun ImageView.loadCircleCountryDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_country_place_holder,
    error: Int = R.drawable.ic_default_country_place_holder
) {
    loadCircle(url, placeholder, error)
}

fun ImageView.loadWeaponDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_weapon_place_holder,
    error: Int = R.drawable.ic_default_weapon_place_holder
) {
    load(url, placeholder, error)
}

fun ImageView.loadCountryDrawable(
    url: String?,
    placeholder: Int = R.drawable.ic_default_country_place_holder,
    error: Int = R.drawable.ic_default_country_place_holder
) {
    load(url, placeholder, error)
}


/**
 * Shared path for the uncropped category loaders; a null url shows the error drawable because no
 * fallback is set.
 */
fun ImageView.load(
    url: String?,
    placeholder: Int = R.drawable.ic_default_team_place_holder,
    error: Int = R.drawable.ic_default_team_place_holder
) {
    get(url).placeholder(placeholder).error(error).into(this)
}


/**
 * 加载带边框的圆形图片
 */
fun ImageView.loadCircleWithBorder(
    @DrawableRes resId: Int,
    placeholder: Int = R.drawable.ic_default_team_place_holder,
    error: Int = R.drawable.ic_default_team_place_holder
) {
    // Loads a local resource rather than a URL, with the no-argument border transformation
    // deciding width and color.
    getGlide().load(resId)
        .apply(RequestOptions.bitmapTransform(CircleBorderTransformation()))
        .placeholder(placeholder)
        .error(error)
        .into(this)
}

/**
 * 加载图片并转换成圆形
 */
fun ImageView.loadCircle(
    url: String?,
    placeholder: Int = R.drawable.ic_default_team_circle_place_holder,
    error: Int = R.drawable.ic_default_team_circle_place_holder
) {
    get(url)
        .placeholder(placeholder)
        .apply(RequestOptions.circleCropTransform())
        .error(error)
        .into(this)
}


/**
 * 加载圆角图片，circle为true时同时裁剪成圆形
 */
fun ImageView.loadRound(
    url: String?,
    radius: Int = 10,
    circle: Boolean = false,
    placeholder: Int = R.drawable.ic_default_team_place_holder,
    error: Int = R.drawable.ic_default_team_place_holder,
    skipMem: Boolean = false
) {
    // With circle true, CircleCrop runs first and RoundedCorners then rounds the already circular
    // bitmap; otherwise only the corners are rounded. RoundedCorners takes pixels, so the default
    // 10 gives 10 px corners on every screen density. A true skipMem makes Glide skip its memory
    // cache.
    val transformation: Transformation<Bitmap> =
        if (circle) MultiTransformation(
            CircleCrop(),
            RoundedCorners(
                radius
            )
        ) else RoundedCorners(
            radius
        )
    get(url)
        .placeholder(placeholder)
        .error(error)
        .skipMemoryCache(skipMem)
        .transform(transformation)
        .into(this)
}

/**
 * Returns the drawable instead of filling a view; the view supplies only its context.
 */
fun View.loadRound(
    url: String?,
    radius: Int = 10,
    circle: Boolean = false,
    placeholder: Int = R.drawable.ic_default_team_place_holder,
    error: Int = R.drawable.ic_default_team_place_holder
): Drawable {
    val transformation: Transformation<Bitmap> =
        if (circle) MultiTransformation(
            CircleCrop(),
            RoundedCorners(
                radius
            )
        ) else RoundedCorners(
            radius
        )
    // submit().get() blocks the calling thread until Glide finishes, so this must not run on the
    // main thread. A failed load makes get throw instead of returning the error drawable.
    return get(url)
        .placeholder(placeholder)
        .error(error)
        .transform(transformation)
        .submit()
        .get()
}

/**
 * 加载带颜色边框的圆形图片
 */
fun ImageView.loadCircleWithBorder(
    url: String?,
    borderWidth: Int = dp2px(0.5f),
    @ColorInt borderColor: Int = Color.WHITE,
    placeholder: Int = R.drawable.ic_default_team_place_holder,
    error: Int = R.drawable.ic_default_team_place_holder
) {
    // Unlike the resource overload, border width and color are passed through to the
    // transformation.
    getGlide().load(url)
        .apply(RequestOptions.bitmapTransform(CircleBorderTransformation(borderWidth, borderColor)))
        .placeholder(placeholder)
        .error(error)
        .into(this)
}

/**
 * 加载圆角图片并带边框
 */
fun ImageView.loadRoundCornersWithBorder(
    url: String,
    radius: Int = dp2px(4f),
    borderWidth: Int = dp2px(2f),
    borderColor: Int = Color.WHITE,
    placeholder: Int = R.drawable.ic_default_team_place_holder,
    error: Int = R.drawable.ic_default_team_place_holder
) {
    // url is non-null here, unlike the other loaders; radius, border width and color all go to one
    // transformation.
    getGlide().load(url)
        .apply(RequestOptions.bitmapTransform(RoundedCornersBorderTransformation(radius, borderWidth, borderColor)))
        .placeholder(placeholder)
        .error(error)
        .into(this)
}

/**
 * 使用gilde加载头像
 */
fun ImageView.loadAvatar(
    @DrawableRes resId: Int,
    placeholder: Int = R.drawable.ic_default_user_avatar,
    error: Int = R.drawable.ic_default_user_avatar
) {
    // Circle-crops a local avatar resource, and the default avatar shows while loading and on
    // failure.
    getGlide().load(resId)
        .placeholder(placeholder)
        .apply(RequestOptions.circleCropTransform())
        .error(error)
        .into(this)
}
