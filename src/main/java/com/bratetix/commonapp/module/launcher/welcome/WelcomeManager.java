/*
 * Keeps the welcome image list. shouldShow reads the stored list, markShown asks the server for a
 * new one, and the WelcomeImgCallback reply lands in onImagesLoaded or onImagesFailed. Each of
 * those posts one WelcomeStatusEvent. The list shown on this start is the one stored earlier,
 * because the new list is saved only when the reply arrives.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.welcome.WelcomeImgCache;
import com.bratetix.commonapp.core.config.loader.ConfigStatusEvent;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.bratetix.commonapp.pojo.launcher.LauncerImgResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Welcome images shown between the splash and the first screen. The list comes from the server
 * and is kept in WelcomeImgCache, so a start shows the images the previous load stored.
 */
public class WelcomeManager {
    /**
     * Package-visible so WelcomeImgCallback can pass it to HttpHelper for error reports.
     */
    Application app;

    public WelcomeManager(Application app) {
        this.app = app;
    }

    /**
     * True when there is at least one welcome image to show.
     */
    public boolean shouldShow() {
        return !ListUtil.isEmptyOrNull(WelcomeImgCache.getCache(app));
    }

    /**
     * Called once the config is in: refreshes the image list and ends the welcome step with
     * WelcomeStatusEvent. The launcher goes on with either status.
     */
    public void markShown() {
        HttpHelper.RequestParams rp = new HttpHelper.RequestParams();
        rp.put("platform", "android");
        // WelcomeImgCallback handles the reply later, so nothing is stored or posted when this
        // returns.
        HttpHelper.getInstance(app).request(ApiUrl.apiHost + ApiUrl.apiVersionPath + ApiUrl.iosWelcomePath, rp, new WelcomeImgCallback(this));
    }

    /**
     * Entries from imgs win; a reply with only plain picture addresses in data is turned into
     * items without a link. An empty reply clears the stored list.
     */
    final void onImagesLoaded(LauncerImgResponse response) {
        ArrayList<ImgItem> items = response.imgs;
        // data is used only when imgs is null or empty. For example, empty imgs with data
        // ["a.jpg", "b.jpg"] stores two items with pic set and every other field left at its
        // default.
        if (ListUtil.isEmptyOrNull(items) && response.data != null) {
            items = new ArrayList<>();
            for (String pic : response.data) {
                ImgItem item = new ImgItem();
                item.pic = pic;
                items.add(item);
            }
        }
        // If both imgs and data are missing, the null or empty imgs is saved, which clears the
        // stored list.
        WelcomeImgCache.saveCache(app, items);
        EventBus.getDefault().post(new WelcomeStatusEvent(ConfigStatusEvent.STATUS_SUCCESS));
    }

    /**
     * The stored list stays as it was.
     */
    final void onImagesFailed() {
        EventBus.getDefault().post(new WelcomeStatusEvent(ConfigStatusEvent.STATUS_FAILED));
    }
}
