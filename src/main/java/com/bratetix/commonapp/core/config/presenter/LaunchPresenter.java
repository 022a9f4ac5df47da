/*
 * Binds LevelCache to the Application and, when a channel was set, stores it in ChannelCache;
 * setChannel must come before init for the channel to be saved.
 */
package com.bratetix.commonapp.core.config.presenter;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.cache.channel.ChannelCache;
import com.bratetix.commonapp.cache.level.LevelCache;

import lib.util.StringUtil;

/**
 * Start-up preparation that needs no network; runs on the launch thread before the config load.
 */
public class LaunchPresenter {
    private Application app;
    private String channel;

    public LaunchPresenter(Activity activity) {
        // The Application is kept rather than the activity, so the caches are bound to the
        // process-wide context.
        this.app = activity.getApplication();
    }

    /**
     * May be null when the package carries no channel; the stored one is then kept.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * LevelCache keeps the first Application it is given and needs it before any read or write,
     * so it is bound here, ahead of the config load that fills it.
     */
    public void init() {
        LevelCache.getInstance(app);
        if (!StringUtil.isEmptyOrNull(channel)) {
            ChannelCache channelCache = ChannelCache.getCache(app);
            // No stored channel yet gives null here, so a new cache object is made.
            if (channelCache == null) {
                channelCache = new ChannelCache();
            }
            // A non-empty channel replaces the stored one on each launch.
            channelCache.STORE_PLAT = channel;
            ChannelCache.saveCache(app, channelCache);
        }
    }
}
