/*
 * Static entry points that forward to Glide: cache-directory lookup, the global Glide instance,
 * test-time setup and teardown, and request managers for each kind of host, cast to GlideRequests.
 */
package com.pellario.lib.common.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * 对外提供GlideRequests
 */
public final class GlideUtils {

    /**
     * Private constructor; the class is used only through its static members.
     */
    private GlideUtils() {
    }

    @Nullable
    public static File getCacheFile(@NonNull Context context, @NonNull String key) {
        // Returns the named subdirectory of Glide's cache directory, or null when that directory
        // can't be obtained.
        return Glide.getPhotoCacheDir(context, key);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @NonNull
    public static GlideRequests getGlideRequests(@NonNull Context context) {
        // The cast assumes Glide hands back a GlideRequests for this host; any other type throws
        // ClassCastException here. The same holds for every with overload below.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static Glide with(@NonNull Context context) {
        // Returns the Glide singleton rather than a request manager, despite sharing the with
        // name; Glide.get builds it on first use.
        return Glide.get(context);
    }


    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    @Deprecated
    public static void initGlide(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Replaces the global Glide instance with one built from the given builder, so it must run
        // before anything else calls Glide.get.
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Clears the singleton so the next Glide.get builds a new one.
        Glide.tearDown();
    }


    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
