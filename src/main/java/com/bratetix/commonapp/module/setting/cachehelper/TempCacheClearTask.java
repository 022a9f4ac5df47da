/*
 * Deletes both temp directories, then measures them again and posts the manager's
 * TempCacheSizeData so subscribers see the size left after clearing.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.AppPaths;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class TempCacheClearTask implements Runnable {
    final CacheSizeManager manager;

    TempCacheClearTask(CacheSizeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FileUtil.deleteFile(AppPaths.tempDir);
        // Both deletions come before measuring, as getTempCacheSize adds the sizes of these same
        // two directories.
        FileUtil.deleteFile(AppPaths.roomTempDir);
        TempCacheSizeData data = this.manager.tempCacheSize;
        CacheSizeManager cacheSizeManager = this.manager;
        // tempCacheSize is otherwise created only by calculateTempCacheSize, so it is created here
        // when no calculation ran before.
        if (data == null) {
            data = this.manager.tempCacheSize = new TempCacheSizeData();
        }
        data.cacheSize = cacheSizeManager.formatSize(cacheSizeManager.getTempCacheSize());
        EventBus.getDefault().post(this.manager.tempCacheSize);
    }
}
