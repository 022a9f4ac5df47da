/*
 * Measures and clears cache directories on a lazily created cached thread pool, and reports
 * results over EventBus rather than by return values. Each public calculate or clear call queues a
 * task that reads directory sizes through the package-private getters, formats them with
 * formatSize, writes the text into one of the four shared data fields and posts that object.
 * Subscribers therefore get the same instance each time for a given cache kind.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bratetix.commonbase.config.AppPaths;

import lib.glide.cache.ImageCacheUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

public class CacheSizeManager {
    AllCacheSizeData allCacheSize;
    private Application application;
    private ExecutorService executor;
    LuxCacheSizeData luxCacheSize;
    PicCacheSizeData picCacheSize;
    TempCacheSizeData tempCacheSize;

    public CacheSizeManager(Application application) {
        this.application = application;
    }

    final long getLuxCacheSize() {
        return FileUtil.getFileSize(AppPaths.roomDir);
    }

    final long getPicCacheSize() {
        return FileUtil.getFileSize(AppPaths.glideDir);
    }

    final long getTempCacheSize() {
        // Temp size counts two directories, tempDir and roomTempDir, which are the two that
        // TempCacheClearTask deletes.
        return FileUtil.getFileSize(AppPaths.tempDir) + FileUtil.getFileSize(AppPaths.roomTempDir);
    }

    public void calculateTempCacheSize() {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        // Created before submission because TempCacheSizeTask writes into this object without
        // checking for null.
        if (this.tempCacheSize == null) {
            this.tempCacheSize = new TempCacheSizeData();
        }
        this.executor.submit(new TempCacheSizeTask(this));
    }

    public void clearPicCache() {
        // Runs on the calling thread before the directory deletion task is queued.
        ImageCacheUtil.clearCache(this.application);
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        this.executor.submit(new PicCacheClearTask(this));
    }

    public void clearTempCache() {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        this.executor.submit(new TempCacheClearTask(this));
    }

    /**
     * Must be the last call on this manager: the executor field stays set, so a later calculate or
     * clear would submit to a stopped pool, which rejects the task; shutdownNow also interrupts
     * tasks still running.
     */
    public void shutdown() {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor.shutdownNow();
        }
    }

    public void calculateAllCacheSize() {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        if (this.allCacheSize == null) {
            this.allCacheSize = new AllCacheSizeData();
        }
        this.executor.submit(new AllCacheSizeTask(this));
    }

    public void calculateLuxCacheSize() {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        if (this.luxCacheSize == null) {
            this.luxCacheSize = new LuxCacheSizeData();
        }
        this.executor.submit(new LuxCacheSizeTask(this));
    }

    public void calculatePicCacheSize() {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        if (this.picCacheSize == null) {
            this.picCacheSize = new PicCacheSizeData();
        }
        this.executor.submit(new PicCacheSizeTask(this));
    }

    public void clearLuxCache() {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        this.executor.submit(new LuxCacheClearTask(this));
    }

    /**
     * Picks the unit by strict greater-than checks against 1024^3 and 1024^2, otherwise dividing
     * by 1024 for K; e.g. 1536 bytes gives 1.5 before the "0.00" pattern and the K suffix, while
     * exactly 1048576 stays in the K branch as 1024.
     */
    final String formatSize(long size) {
        float filesizef;
        String unit = "K";
        if (size > 1073741824) {
            filesizef = ((float) size) / 1.07374182E9f;
            unit = "G";
        } else if (size > 1048576) {
            filesizef = ((float) size) / 1048576.0f;
            unit = "M";
        } else {
            filesizef = ((float) size) / 1024.0f;
        }
        return StringUtil.formatDecimal(filesizef, "0.00") + unit;
    }
}
