/*
 * Configures Glide through the GlideModule interface: bitmaps decode as RGB_565, the disk cache
 * goes to AppPaths.glideDir with a 250 MB cap, and the memory cache and bitmap pool are shrunk to
 * a fiftieth of Glide's calculated sizes. registerComponents adds nothing.
 */
package com.bratetix.commonbase.config;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        // 将glide的磁盘缓存目录改成APP的缓存目录
        //这个方法是用来设置磁盘缓存大小的,此处是250M.
        builder.setDiskCache(new DiskLruCacheFactory(AppPaths.glideDir, 1024 * 1024 * 250));

        //计算缓存大小
        com.bumptech.glide.load.engine.cache.MemorySizeCalculator calculator = new com.bumptech.glide.load.engine.cache.MemorySizeCalculator(context);
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();
        // Integer division by 50 keeps 2 percent of the calculated budget, for example 52,428,800
        // bytes becomes 1,048,576.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize / 50));
        builder.setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(bitmapPoolSize / 50));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // nothing to do
    }
}
