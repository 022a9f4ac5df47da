/*
 * Measures both temp directories together, writes the formatted total into the manager's shared
 * TempCacheSizeData and posts it; calculateTempCacheSize creates that object first.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

class TempCacheSizeTask implements Runnable {
    final CacheSizeManager manager;

    TempCacheSizeTask(CacheSizeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.tempCacheSize.cacheSize = this.manager.formatSize(this.manager.getTempCacheSize());
        EventBus.getDefault().post(this.manager.tempCacheSize);
    }
}
