package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.AppPaths;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Deletes the picture cache directory, then re-measures it so the posted size shows what is left.
 */
class PicCacheClearTask implements Runnable {
    final CacheSizeManager manager;

    PicCacheClearTask(CacheSizeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FileUtil.deleteFile(AppPaths.glideDir);
        // picCacheSize is otherwise created only by calculatePicCacheSize, so it is created here
        // when no calculation ran before.
        if (this.manager.picCacheSize == null) {
            this.manager.picCacheSize = new PicCacheSizeData();
        }
        this.manager.picCacheSize.cacheSize = this.manager.formatSize(this.manager.getPicCacheSize());
        EventBus.getDefault().post(this.manager.picCacheSize);
    }
}
