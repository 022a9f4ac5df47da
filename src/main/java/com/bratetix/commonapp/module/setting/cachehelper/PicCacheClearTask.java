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
        // picCacheSize is only created by calculatePicCacheSize, so clearing before any
        // calculation leaves it null here.
        this.manager.picCacheSize.cacheSize = this.manager.formatSize(this.manager.getPicCacheSize());
        EventBus.getDefault().post(this.manager.picCacheSize);
    }
}
