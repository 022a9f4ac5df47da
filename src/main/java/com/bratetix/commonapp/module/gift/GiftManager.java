/*
 * Loads gift categories and the gift list into GiftCache, and loads one user's gifts. refreshGifts
 * calls execute for categories, then for the list, and each result is read from the returned
 * response, so the two run in sequence before GiftNotifyData is posted. loadUserGifts instead
 * calls request with a UserGiftListCallback, which fills the shared userGiftPhoto and posts it.
 * Each load saves only replies with api_code "200" and a non-empty list. Other replies leave the
 * cache unchanged, and parse errors are reported.
 */
package com.bratetix.commonapp.module.gift;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftCateItem;
import com.bratetix.commonapp.pojo.gift.GiftCateResponse;
import com.bratetix.commonapp.pojo.gift.GiftListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class GiftManager {
    Application application;
    private GiftNotifyData notifyData;
    /**
     * Created on first use and reused. The callback writes gifts into it and posts it.
     */
    UserGiftPhotoData userGiftPhoto;

    public GiftManager(Application application) {
        this.application = application;
        notifyData = new GiftNotifyData();
    }

    /**
     * Asks for page 0 with up to 1000 items, so only the first 1000 gifts are cached.
     */
    private void loadGiftList() {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", "0");
        params.add("num", "1000");
        // The result is read from the response returned here. A null response skips the whole
        // load.
        ExecuteResponse response = HttpHelper.getInstance(application).execute(ApiUrl.webHost + "v4/gift/list?", params, new GiftListCallback(this));
        if (response != null) {
            String result = null;
            try {
                // An IOException leaves result null, and the load then stops with no report.
                result = response.body().string();
            } catch (IOException e) {

            }
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    GiftListResponse giftListResponse = gson.fromJson(result, GiftListResponse.class);
                    if (giftListResponse.getApi_code().equals("200")) {
                        ArrayList<Gift> data = giftListResponse.data;
                        // An empty or null list keeps the gifts cached earlier.
                        if (!ListUtil.isEmptyOrNull(data)) {
                            GiftCache.saveGiftCache(application, data);
                        }
                    }
                } catch (Exception e) {
                    // Also catches a missing api_code or data that fails to parse.
                    HttpHelper.getInstance(application).reportParseError(response.getCall(), result);
                }
            }
        }
    }

    private void loadGiftCates() {
        // Sent with null parameters; the handling matches loadGiftList but saves to the category
        // cache.
        ExecuteResponse response = HttpHelper.getInstance(application).execute(ApiUrl.webHost + "v4/gift/cate?", null, new GiftCateCallback(this));
        if (response != null) {
            String result = null;
            try {
                result = response.body().string();
            } catch (IOException e) {

            }
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    GiftCateResponse giftCateResponse = gson.fromJson(result, GiftCateResponse.class);
                    if (giftCateResponse.getApi_code().equals("200")) {
                        ArrayList<GiftCateItem> data = giftCateResponse.data;
                        if (!ListUtil.isEmptyOrNull(data)) {
                            GiftCache.saveCateCache(application, data);
                        }
                    }
                } catch (Exception e) {
                    HttpHelper.getInstance(application).reportParseError(response.getCall(), result);
                }
            }
        }
    }

    /**
     * Posts a new, empty GiftQueryData as a signal; no request is made here.
     */
    public static void postGiftQuery() {
        GiftQueryData giftQueryData = new GiftQueryData();
        EventBus.getDefault().post(giftQueryData);
    }

    public void refreshGifts() {
        loadGiftCates();
        loadGiftList();
        // Posted even when a load failed, so subscribers should read the cache instead of taking
        // this as success.
        EventBus.getDefault().post(this.notifyData);
    }

    /**
     * 加载用户的礼物详情
     *
     * @param userid
     */

    public void loadUserGifts(String userid) {
        // A later call changes userid on the same object that an earlier request's callback will
        // post.
        if (userGiftPhoto == null) {
            userGiftPhoto = new UserGiftPhotoData();
        }
        userGiftPhoto.userid = userid;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("userid", userid);
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/mygift/list?", params, new UserGiftListCallback(this));
    }
}
