/*
 * load sends the app version to the config path with a ConfigCallback, which parses the reply and
 * calls onConfigLoaded or onConfigFailed. onConfigLoaded merges hosts, switches, texts, tips,
 * prices, upload settings and both level tables into their caches, each read, changed and saved in
 * turn, then posts the success event. A failure touches no cache, so values from the last good
 * load stay in use.
 */
package com.bratetix.commonapp.core.config.loader;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.launcher.Config;
import com.bratetix.commonapp.pojo.launcher.ConfigResponse;
import com.bratetix.commonapp.pojo.launcher.Level;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.cache.OssCache;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the app config from the server at start and spreads it over the local caches (hosts,
 * switches, texts, tips, levels). The result is posted as ConfigStatusEvent.
 */
public class ConfigManager {
    /**
     * Package-visible so ConfigCallback can pass it to HttpHelper when reporting a parse error.
     */
    Application app;

    public ConfigManager(Application app) {
        this.app = app;
    }

    /**
     * 请求配置, the activity only waits for the event.
     */
    public void load(Activity activity) {
        HttpHelper.RequestParams rp = new HttpHelper.RequestParams();
        rp.put("version", PackageUtil.getVersionName(app));
        // Returns without waiting; the outcome arrives only as the ConfigStatusEvent posted later.
        HttpHelper.getInstance(app).request(ApiUrl.webHost + ApiUrl.configPath, rp, new ConfigCallback(this));
    }

    /**
     * The host fields come at the top level of the same reply, named as in HostCache.
     */
    final void onConfigLoaded(ConfigResponse response, HostCache hosts) {
        // Hosts are saved even when the config block is missing.
        saveHosts(hosts);
        // A reply without a config block leaves ConfigCache, TipCache, TxtCache, PriceCache and
        // OssCache as they were.
        if (response.config != null) {
            saveConfig(response.config);
        }
        // data fills the user level table and data_show the anchor table; a null list leaves that
        // table as it was.
        saveLevels(response.data, false);
        saveLevels(response.data_show, true);
        // Posted last, so subscribers reading the caches on success see the new values.
        EventBus.getDefault().post(new ConfigStatusEvent(ConfigStatusEvent.STATUS_SUCCESS));
    }

    final void onConfigFailed() {
        EventBus.getDefault().post(new ConfigStatusEvent(ConfigStatusEvent.STATUS_FAILED));
    }

    /**
     * Empty fields keep what is cached, so a partial reply does not wipe a host.
     */
    private void saveHosts(HostCache hosts) {
        // Example: an empty img_host in the reply keeps the cached one, while "x.com" replaces it.
        HostCache hostCache = HostCache.getCache(app);
        hostCache.api_host = pick(hosts.api_host, hostCache.api_host);
        hostCache.list_host = pick(hosts.list_host, hostCache.list_host);
        hostCache.img_host = pick(hosts.img_host, hostCache.img_host);
        hostCache.websocket_host = pick(hosts.websocket_host, hostCache.websocket_host);
        hostCache.websocket_yuyin = pick(hosts.websocket_yuyin, hostCache.websocket_yuyin);
        hostCache.websocket_1v1 = pick(hosts.websocket_1v1, hostCache.websocket_1v1);
        hostCache.websocket_secret = pick(hosts.websocket_secret, hostCache.websocket_secret);
        hostCache.rtc_url = pick(hosts.rtc_url, hostCache.rtc_url);
        hostCache.im_host = pick(hosts.im_host, hostCache.im_host);
        hostCache.room_share_address = pick(hosts.room_share_address, hostCache.room_share_address);
        hostCache.gamehallurl = pick(hosts.gamehallurl, hostCache.gamehallurl);
        hostCache.zww_host = pick(hosts.zww_host, hostCache.zww_host);
        // Saved once, after all fields are merged.
        HostCache.saveCache(app, hostCache);
    }

    /**
     * Null texts fall back to the app's defaults through TxtCache's setters.
     */
    private void saveConfig(Config config) {
        ConfigCache configCache = ConfigCache.getCache(app);
        // Only show_info_level keeps its old value when empty; the other ConfigCache fields take
        // the reply's values as they are.
        configCache.show_info_level = pick(config.show_info_level, configCache.show_info_level);
        configCache.tuijianrenforce = config.tuijianrenforce;
        configCache.needGiftBag = config.needGiftBag;
        configCache.needGiftCate = config.needGiftCate;
        configCache.payroom_free_guizu = config.payroom_free_guizu;
        // Anything but "0", null included, turns PK on; e.g. a reply without isPk enables it.
        configCache.isPkOn = !"0".equals(config.isPk);
        // The force-mobile flag goes through the cache's setter rather than a field.
        configCache.setForceMobile(config.force_mobile);
        ConfigCache.saveCache(app, configCache);

        TipCache tipCache = TipCache.getCache(app);
        // Tips are overwritten directly, so a missing tip becomes null.
        tipCache.home_tip = config.home_tip;
        tipCache.app_launch_tip = config.app_launch_tip;
        TipCache.saveCache(app, tipCache);

        TxtCache txtCache = TxtCache.getCache(app);
        txtCache.setIm_tip(config.im_tip);
        txtCache.setKefu_wx_1(config.kefu_wx_1);
        txtCache.setKefu_wx_2(config.kefu_wx_2);
        txtCache.setKefu_phone_number(config.phone_number);
        txtCache.setCompany_name(config.company_name);
        txtCache.setDiamond_name(config.diamond_money_name);
        txtCache.setMoney_name(config.money_name);
        txtCache.setBalance_name(config.balance_name);
        txtCache.setPoint_name(config.point_name);
        txtCache.setUserNumber_name(config.usernumber_name);
        txtCache.setSayHiNum(config.say_hi_num);
        txtCache.setDefault_kaibo_title(config.kaibo_title);
        TxtCache.saveCache(app, txtCache);

        PriceCache priceCache = PriceCache.getCache(app);
        priceCache.setQuanfu_hongbao_price(config.quanfu_hongbao_price);
        PriceCache.saveCache(app, priceCache);

        // Uploads read their way (aliyun OSS or api address) and the OSS settings from OssCache.
        OssCache ossCache = OssCache.getCache(app);
        // These fields are overwritten even when empty, unlike the hosts.
        ossCache.upload_file_type = config.upload_file_type;
        ossCache.upload_file_aliyun_oss_domain = config.upload_file_aliyun_oss_domain;
        ossCache.upload_file_aliyun_access_id = config.upload_file_aliyun_access_id;
        ossCache.upload_file_aliyun_access_key = config.upload_file_aliyun_access_key;
        ossCache.upload_file_aliyun_oss_name = config.upload_file_aliyun_oss_name;
        ossCache.upload_file_api_address = config.upload_file_api_address;
        ossCache.upload_mult_file_api_address = config.upload_mult_file_api_address;
        ossCache.upload_file_api_radio_address = config.upload_file_api_radio_address;
        OssCache.saveCache(app, ossCache);
    }

    /**
     * Levels are keyed by their level value (the id when it has none), as LevelCache.getLevel
     * looks them up.
     */
    private void saveLevels(ArrayList<Level> levels, boolean isAnchor) {
        if (levels == null) {
            return;
        }
        // Built from this reply alone, with no cached levels merged in.
        HashMap<String, UserLevel> map = new HashMap<>();
        for (Level level : levels) {
            UserLevel userLevel = new UserLevel();
            userLevel.id = level.id;
            userLevel.level = level.level;
            userLevel.name = level.name;
            userLevel.img = level.img;
            userLevel.type = level.type;
            userLevel.min = level.min;
            userLevel.max = level.max;
            // e.g. level "" with id "7" is keyed "7"; two levels with the same key keep the later
            // one.
            map.put(StringUtil.isEmptyOrNull(level.level) ? level.id : level.level, userLevel);
        }
        if (isAnchor) {
            LevelCache.getInstance(app).saveCacheAnchor(map);
        } else {
            LevelCache.getInstance(app).saveCache(map);
        }
    }

    /**
     * A null or empty value keeps the old one; e.g. pick(null, "a") is "a".
     */
    private static String pick(String value, String old) {
        return StringUtil.isEmptyOrNull(value) ? old : value;
    }
}
