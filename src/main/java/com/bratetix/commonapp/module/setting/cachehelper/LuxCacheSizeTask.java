/*
 * Background job that measures the room cache directory, stores the formatted size in the
 * manager's shared LuxCacheSizeData and posts it.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

class LuxCacheSizeTask implements Runnable {
    final CacheSizeManager manager;

    LuxCacheSizeTask(CacheSizeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LuxCacheSizeData data = this.manager.luxCacheSize;
        CacheSizeManager cacheSizeManager = this.manager;
        // Needs calculateLuxCacheSize to have created luxCacheSize first.
        data.cacheSize = cacheSizeManager.formatSize(cacheSizeManager.getLuxCacheSize());
        EventBus.getDefault().post(this.manager.luxCacheSize);
    }
}
