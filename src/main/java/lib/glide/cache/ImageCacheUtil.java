/*
 * Clears Glide's memory and disk caches.
 */
package lib.glide.cache;

import android.app.Application;

import com.bumptech.glide.Glide;

/**
 * Glide's picture caches.
 */
public class ImageCacheUtil {

    /**
     * Empties the memory cache at once and the disk cache on a background thread. Call it on
     * the main thread.
     */
    public static void clearCache(Application application) {
        final Glide glide = Glide.get(application);
        glide.clearMemory();
        // Glide requires clearDiskCache off the main thread and clearMemory on it, hence the split
        // between threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }, "glide-clear-disk").start();
    }
}
