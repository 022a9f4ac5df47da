package com.bratetix.commonbase.config;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.a.g;
import com.bumptech.glide.load.engine.a.m;
import com.bumptech.glide.n;
import com.bumptech.glide.p;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public void a(Context context, p builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory at the cost of alpha
        // and colour depth.
        builder.a(DecodeFormat.PREFER_RGB_565);
        // 将glide的磁盘缓存目录改成APP的缓存目录
        //这个方法是用来设置磁盘缓存大小的,此处是250M.
        builder.a(new g(AppPaths.glideDir, 1024 * 1024 * 250));

        //计算缓存大小
        com.bumptech.glide.load.engine.a.p calculator = new com.bumptech.glide.load.engine.a.p(context);
        int memoryCacheSize = calculator.b();
        int bitmapPoolSize = calculator.a();
        // Only one fiftieth of the calculated sizes is used, for example 50 MB gives a 1 MB memory
        // cache.
        builder.a(new m(memoryCacheSize / 50));
        builder.a(new com.bumptech.glide.load.engine.bitmap_recycle.g(bitmapPoolSize / 50));
    }

    @Override
    public void a(Context context, n registry) {
        // nothing to do
    }
}
