/*
 * Background job that sums the image, room and temp cache sizes, formats the total, stores it in
 * the manager's shared AllCacheSizeData and posts that same object.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

class AllCacheSizeTask implements Runnable {
    final CacheSizeManager manager;

    AllCacheSizeTask(CacheSizeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.allCacheSize.cacheSize = this.manager.formatSize((this.manager.getPicCacheSize() + this.manager.getLuxCacheSize()) + this.manager.getTempCacheSize());
        EventBus.getDefault().post(this.manager.allCacheSize);
    }
}
