/*
 * Configures the app-wide Glide instance with a disk cache and a memory cache of fixed byte size,
 * and routes network URL loads through OkHttp instead of Glide's built-in fetcher. Glide calls
 * both methods while it initializes.
 */
package com.pellario.lib.common.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * Glide配置：缓存大小及使用okhttp3加载网络图片
 */
@com.bumptech.glide.annotation.GlideModule
public class GlideModule extends AppGlideModule {

    /**
     * Sizes are in bytes: 500*1024*1024 = 524,288,000 and 50*1024*1024 = 52,428,800. Both fit in
     * an int, but the product would overflow past about 2047 MB.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 500MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));
        // 50MB
        builder.setMemoryCache(new LruResourceCache((50 * 1024 * 1024)));


    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // 使用okhttp3替代glide自带的网络加载
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());

    }
}
