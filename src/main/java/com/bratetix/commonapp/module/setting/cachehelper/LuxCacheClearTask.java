/*
 * Deletes the room cache directory, then measures it again and posts the manager's
 * LuxCacheSizeData so subscribers see the size left after clearing.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.AppPaths;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class LuxCacheClearTask implements Runnable {
    final CacheSizeManager manager;

    LuxCacheClearTask(CacheSizeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FileUtil.deleteFile(AppPaths.roomDir);
        LuxCacheSizeData data = this.manager.luxCacheSize;
        CacheSizeManager cacheSizeManager = this.manager;
        // luxCacheSize is otherwise created only by calculateLuxCacheSize, so it is created here
        // when no calculation ran before.
        if (data == null) {
            data = this.manager.luxCacheSize = new LuxCacheSizeData();
        }
        // Measured after the delete; a remaining size of 0 falls into formatSize's K branch.
        data.cacheSize = cacheSizeManager.formatSize(cacheSizeManager.getLuxCacheSize());
        EventBus.getDefault().post(this.manager.luxCacheSize);
    }
}
