/*
 * Keeps one process-wide cache of decoded drawable resources keyed by resource id. getBitmap
 * decodes a resource once, draws it onto a canvas when it is not a plain image, and returns the
 * cached bitmap after that.
 */
package com.bratetix.commonapp.util;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.bratetix.commonbase.application.base.BaseApp;

/**
 * 本地图片资源的位图缓存
 * Each drawable is decoded once and kept for the life of the process; may be used from any thread.
 */
public class BitmapLoader {

    private static BitmapLoader instance;

    private final Resources resources;
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    private BitmapLoader(Application application) {
        this.resources = application.getResources();
    }

    /**
     * The first call fixes the Resources used; later calls with another application still get the
     * first instance.
     */
    public static synchronized BitmapLoader getInstance(Application application) {
        if (instance == null) {
            instance = new BitmapLoader(application);
        }
        return instance;
    }

    public static BitmapLoader getInstance() {
        return getInstance(BaseApp.getBaseApp());
    }

    /**
     * The cached bitmap of the drawable, decoded on first use; null when it can't be drawn.
     */
    public synchronized Bitmap getBitmap(int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        // A recycled bitmap in the cache is decoded again and replaces the old entry.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap == null) {
            // an xml drawable is drawn onto a bitmap of its own size
            bitmap = drawToBitmap(resId);
        }
        // A null result is not cached, so a resource that cannot be drawn is tried again on every
        // call.
        if (bitmap != null) {
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }

    private Bitmap drawToBitmap(int resId) {
        try {
            Drawable drawable = resources.getDrawable(resId, null);
            // Drawables without an intrinsic size report -1, and createBitmap refuses sizes below
            // 1, so such a drawable becomes a 1×1 bitmap.
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
