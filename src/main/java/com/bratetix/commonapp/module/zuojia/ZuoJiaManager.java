/*
 * Loads the horse list either asynchronously through LoadHorseListCallback or, in
 * refreshHorseList, by reading the response that HttpHelper.execute returns, and saves a
 * successful list with ZuoJiaCache. Both paths then post the single notifyData instance on the
 * default EventBus. buyHorse sends a purchase request that BuyHorseCallback answers with the
 * shared buyResult. The callbacks read the activity field when the reply arrives, so loadHorseList
 * and buyHorse set it before sending.
 */
package com.bratetix.commonapp.module.zuojia;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.zuojia.ZuoJiaCache;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.bratetix.commonapp.pojo.zuojia.HorseListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class ZuoJiaManager {
    Application application;
    BaseActivity activity;
    ZuoJiaNotifyData notifyData;
    ZuoJiaBuyResult buyResult;

    public ZuoJiaManager(Application application) {
        this.application = application;
        notifyData = new ZuoJiaNotifyData();
    }

    /**
     * Static, so it needs no manager instance; each call posts a new ZuoJiaQueryData.
     */
    public static void postQueryData() {
        ZuoJiaQueryData queryData = new ZuoJiaQueryData();
        EventBus.getDefault().post(queryData);
    }

    private void syncHorseList() {
        ExecuteResponse executeResponse = HttpHelper.getInstance(application).execute(ApiUrl.webHost + "v4/horse/list?", null, new SyncHorseListCallback(this));
        // The body is read straight from the returned response, so a null return means no parsing
        // and no cache update.
        if (executeResponse != null) {
            String json = null;
            try {
                json = executeResponse.body().string();

            } catch (IOException e) {
                // unreadable body: nothing to parse
            }
            if (json != null) {
                // A null activity means parse errors are only reported, not shown to the user.
                parseHorseList(executeResponse.getCall(), null, json);
            }
        }
    }

    /**
     * 同步刷新坐骑
     */
    public void refreshHorseList() {
        syncHorseList();
        EventBus.getDefault().post(notifyData);
    }

    public void loadHorseList(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/horse/list?", null, new LoadHorseListCallback(this));
    }

    /**
     * Returns null for a non-200 api code or a parse failure, and an empty list when a 200 reply
     * has no data. Only the 200 case writes the cache. A null Gson result throws inside the try
     * and is handled like malformed JSON.
     */
    ArrayList<HorseGroup> parseHorseList(CallMessage msg, BaseActivity activity, String json) {
        ArrayList<HorseGroup> list = null;
        try {
            Gson g = new Gson();
            HorseListResponse horseListResponse = g.fromJson(json, HorseListResponse.class);
            if (horseListResponse.getApi_code().equals("200")) {
                list = horseListResponse.data;
                if (list == null) {
                    list = new ArrayList<>();
                }
                //保存坐骑数据
                ZuoJiaCache.saveCache(application, list);//这里没有关联用户id，或许需要框出用户后重新读取
            }
        } catch (Exception e) {
            if (activity != null) {
                activity.showJsonError();
            }
            HttpHelper.getInstance(application).reportParseError(msg, json);
        }
        return list;
    }

    public void buyHorse(BaseActivity activity, String orderAmount, String id) {//购买坐骑
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new ZuoJiaBuyResult();
        }

        RequestParam map = new HttpHelper.RequestParams();
        // The orderAmount argument is sent under the bb_id key, and the horse id goes into the URL
        // path.
        map.put("bb_id", orderAmount);

        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/horse/buy/" + id + "?", map, new BuyHorseCallback(this));

    }


}
