/*
 * Request options whose every setter returns GlideRequestOptions, so a chain begun from one of its
 * static factories keeps this type to the end. Each instance override calls the same method on
 * RequestOptions and casts the result back. The with... factories build a fresh object per call
 * and apply one setting, so callers never share them. The six parameterless ...Options factories
 * instead build one object on first use, pass it through a(), store it in a static field and hand
 * that same object to every later caller.
 */
package com.pellario.lib.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions 的子类：覆写各配置方法使其返回本类以便链式调用，
 * 并提供静态工厂方法；部分固定配置缓存为单例。
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Caches for the six parameterless factories. Each stays null until its factory first runs,
     * then holds one object for the life of the class, shared by all callers.
     */
    private static GlideRequestOptions centerCropOptions;
    private static GlideRequestOptions centerInsideOptions;
    private static GlideRequestOptions circleCropOptions;
    private static GlideRequestOptions fitCenterOptions;
    private static GlideRequestOptions dontTransformOptions;
    private static GlideRequestOptions noAnimationOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions withSizeLimit(@IntRange(from = 0) int size) {
        // d(size) picks the int overload among the d methods, not d(boolean) or d(Drawable), by
        // the argument's static type. The from = 0 bound is a lint annotation only; nothing here
        // rejects negative values.
        return new GlideRequestOptions().d(size);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions dontTransformOptions() {
        if (dontTransformOptions == null) {
            // First call only: b() then a() on a new instance, and the result is stored. Every
            // later call skips this and returns the stored object.
            dontTransformOptions = new GlideRequestOptions().b().a();
        }
        return dontTransformOptions;
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions withCacheEnabled(boolean cacheEnabled) {
        // A boolean argument selects b(boolean), unlike the no-argument b() used by
        // dontTransformOptions.
        return new GlideRequestOptions().b(cacheEnabled);
    }


    @CheckResult
    @NonNull
    public static GlideRequestOptions withTimeoutMillis(@IntRange(from = 0) int timeoutMillis) {
        // f(int) receives the timeout in milliseconds. It is a different overload from the
        // no-argument f() behind circleCropOptions.
        return new GlideRequestOptions().f(timeoutMillis);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCropOptions() {
        if (centerCropOptions == null) {
            // Same build-once pattern, with c() as the first step.
            centerCropOptions = new GlideRequestOptions().c().a();
        }
        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withQuality(@IntRange(from = 0, to = 100) int quality) {
        // The 0..100 range is declared for lint only. a(quality) resolves to a(int) rather than
        // a(boolean), a(g_2) or the other a overloads, and the value passes on unchanged.
        return new GlideRequestOptions().a(quality);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withOpacity(@FloatRange(from = 0.0, to = 1.0) float factor) {
        // The factor is handed to sizeMultiplier unchanged; for example, 0.5f reaches
        // RequestOptions.sizeMultiplier as 0.5 via the override below. The 0.0..1.0 bound is a
        // lint annotation only.
        return new GlideRequestOptions().sizeMultiplier(factor);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fitCenterOptions() {
        if (fitCenterOptions == null) {
            // Build-once with d() as the first step. The no-argument d() is separate from d(int),
            // d(boolean) and d(Drawable).
            fitCenterOptions = new GlideRequestOptions().d().a();
        }
        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPlaceholderResource(@DrawableRes int placeholderId) {
        // e(int) takes a drawable resource id; the no-argument e() is a different override.
        return new GlideRequestOptions().e(placeholderId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions noAnimationOptions() {
        if (noAnimationOptions == null) {
            // Build-once with h() then a().
            noAnimationOptions = new GlideRequestOptions().h().a();
        }
        return noAnimationOptions;
    }


    @CheckResult
    @NonNull
    public static GlideRequestOptions withCompressFormat(@NonNull Bitmap.CompressFormat format) {
        // Passes the format to encodeFormat through the override below.
        return new GlideRequestOptions().encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new GlideRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * The no-argument overrides from here on (M, N, O, P, Q and the others further down) change
     * nothing but the declared return type, casting what RequestOptions returns. Without them, a
     * chain would fall back to the RequestOptions type after the first such call.
     */
    @Override
    @NonNull
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withCacheKey(@NonNull g_2 signature) {
        // a(signature) binds to a(g_2) by the parameter's declared type.
        return new GlideRequestOptions().a(signature);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withFrameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
        return new GlideRequestOptions().frame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public static <T> GlideRequestOptions withOption(@NonNull Option<T> option,
                                                     @NonNull T value) {
        // The type parameter T ties value to option at compile time, so passing a value of the
        // wrong type for the option fails to compile.
        return new GlideRequestOptions().set(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withOverrideSize(
            @IntRange(from = 0) int width,
            @IntRange(from = 0) int height) {
        // width and height go to override(int, int) as given; the instance method below carries no
        // range annotation.
        return new GlideRequestOptions().override(width, height);
    }

    @Override
    @NonNull
    public GlideRequestOptions a() {
        // The no-argument a() closes every build-once factory chain; this override only casts its
        // result.
        return (GlideRequestOptions) super.a();
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPriority(@NonNull Priority priority) {
        return new GlideRequestOptions().priority(priority);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions withOptions(@NonNull com.bumptech.glide.load.b other) {
        // Resolves to a(com.bumptech.glide.load.b), the overload whose parameter matches the
        // declared type of other.
        return new GlideRequestOptions().a(other);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions withDecodeClass(@NonNull Class<?> resourceClass) {
        return new GlideRequestOptions().decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions withErrorResource(@DrawableRes int errorId) {
        // Uses b(int) here, while withPlaceholder uses b(Drawable) and withTransformation uses
        // b(Transformation<Bitmap>): one name, with the overload chosen by argument type.
        return new GlideRequestOptions().b(errorId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCropOptions() {
        if (circleCropOptions == null) {
            // Build-once with the no-argument f(), not f(int).
            circleCropOptions = new GlideRequestOptions().f().a();
        }
        return circleCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        // With one Transformation argument, Java picks the single-parameter b over the varargs b,
        // since non-varargs matches are tried first.
        return new GlideRequestOptions().b(transformation);
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions withDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        return new GlideRequestOptions().downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    @NonNull
    @CheckResult
    public static GlideRequestOptions centerInsideOptions() {
        if (centerInsideOptions == null) {
            // Build-once with g() as the first step.
            centerInsideOptions = new GlideRequestOptions().g().a();
        }
        return centerInsideOptions;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withErrorDrawable(@Nullable Drawable drawable) {
        // d(drawable) selects d(Drawable). Null is allowed by the annotation and is passed on as
        // is.
        return new GlideRequestOptions().d(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions withPlaceholder(@Nullable Drawable placeholderDrawable) {
        // Uses the b(Drawable) overload; a null drawable passes through unchanged.
        return new GlideRequestOptions().b(placeholderDrawable);
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // Narrows the return type of clone so callers copying these options need no cast.
        return (GlideRequestOptions) super.clone();
    }


    /**
     * The float range is a lint annotation; values are not checked here before reaching
     * RequestOptions.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions a(boolean isClose) {
        return (GlideRequestOptions) super.a(isClose);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions b(boolean cacheEnabled) {
        return (GlideRequestOptions) super.b(cacheEnabled);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c(boolean value) {
        return (GlideRequestOptions) super.c(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions d(boolean value) {
        return (GlideRequestOptions) super.d(value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@DrawableRes int errorId) {
        return (GlideRequestOptions) super.b(errorId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.c(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions d(int size) {
        return (GlideRequestOptions) super.d(size);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions e(@DrawableRes int placeholderId) {
        return (GlideRequestOptions) super.e(placeholderId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions f(@IntRange(from = 0) int timeoutMillis) {
        return (GlideRequestOptions) super.f(timeoutMillis);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions b(@Nullable Drawable placeholderDrawable) {
        return (GlideRequestOptions) super.b(placeholderDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.c(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions d(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.d(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions b(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    @Deprecated
    @CheckResult
    @NonNull
    @SafeVarargs
    public final GlideRequestOptions b(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.b(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions b(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // The Class argument fixes Y, so the transformation must match that resource type at
        // compile time.
        return (GlideRequestOptions) super.b(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions a(@NonNull g_2 key) {
        return (GlideRequestOptions) super.a(key);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        return (GlideRequestOptions) super.encodeFormat(compressFormat);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestOptions a(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestOptions) super.a(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions a(@NonNull com.bumptech.glide.load.b format) {
        return (GlideRequestOptions) super.a(format);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestOptions a(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.a(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequestOptions a(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions) super.a(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Takes any BaseRequestOptions, including a plain RequestOptions, and returns this type so
        // merging options keeps the chain going.
        return (GlideRequestOptions) super.apply(other);
    }
}
