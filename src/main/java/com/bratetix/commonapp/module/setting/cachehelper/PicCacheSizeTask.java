/*
 * Measures the image cache directory, writes the formatted size into the manager's shared
 * PicCacheSizeData and posts it; calculatePicCacheSize creates that object first.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

class PicCacheSizeTask implements Runnable {
    final CacheSizeManager manager;

    PicCacheSizeTask(CacheSizeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.picCacheSize.cacheSize = this.manager.formatSize(this.manager.getPicCacheSize());
        EventBus.getDefault().post(this.manager.picCacheSize);
    }
}
