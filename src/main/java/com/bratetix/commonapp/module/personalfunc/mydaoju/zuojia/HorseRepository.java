/*
 * Sends the horse list, buy, activate and cancel requests through HttpHelper, each answered by a
 * callback class that reads this repository's package-private fields. listData and activeData are
 * created lazily and reused as EventBus events, so every post carries the same instance. The buy,
 * activate and cancel methods store the calling activity first because their callbacks show
 * messages and hide the waiting indicator through it; loadHorses stores none and reports only by
 * event.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

public class HorseRepository {

    /**
     * Passed to HttpHelper.getInstance for every request and every parse-error report.
     */
    Application application;
    MyZuoJiaListData listData;
    ActiveZuoJiaData activeData;
    BaseActivity activity;


    public HorseRepository(Application application) {
        this.application = application;
    }

    /**
     * listData must exist before HorseListCallback writes into it, hence the lazy creation here.
     */
    public void loadHorses() {
        if (listData == null) {
            listData = new MyZuoJiaListData();
        }
        String url = ApiUrl.apiHost + "v4/users/horse?";
        HttpHelper.getInstance(application).request(url, null, new HorseListCallback(this));
    }

    /**
     * Unlike loadHorses, returns the list directly: the parsed data when the reply code is "200",
     * and null when there is no response, the body cannot be read or parsed, or the code differs.
     */
    public ArrayList<MyHorseItem> fetchHorses() {
        ArrayList<MyHorseItem> result = null;
        String data = null;
        String url = ApiUrl.apiHost + "v4/users/horse?";
        ExecuteResponse response = HttpHelper.getInstance(application).execute(url, (RequestParam) null, (HttpCallback) null);
        if (response != null) {
            try {
                data = response.body().string();
            } catch (IOException e) {
                data = null;
            }
            try {
                Gson gson = new Gson();
                MyHorseResponse hr = gson.fromJson(data, MyHorseResponse.class);
                if (hr.getApi_code().equals("200")) {
                    result = hr.data;
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    public void buyHorse(BaseActivity activity, String zuojiaId) {
        this.activity = activity;
        this.activity.showWaiting();
        String url = ApiUrl.apiHost + "v4/horse/buy/" + zuojiaId + "?";
        HttpHelper.RequestParams ps = new HttpHelper.RequestParams();
        HttpHelper.getInstance(application).request(url, ps, new BuyHorseCallback(this));
    }

    /**
     * activeData.zuojiaid is set before the request so the callback can post which horse changed;
     * a second call before the first reply overwrites it.
     */
    public void activateHorse(BaseActivity activity, String zuojiaId) {
        if (activeData == null) {
            activeData = new ActiveZuoJiaData();
        }
        activeData.zuojiaid = zuojiaId;
        this.activity = activity;
        this.activity.showWaiting();
        String url = ApiUrl.apiHost + "v4/users/horse/active/" + zuojiaId + "?";
        HttpHelper.RequestParams ps = new HttpHelper.RequestParams();
        HttpHelper.getInstance(application).request(url, ps, new ActivateHorseCallback(this));
    }

    /**
     * Unlike the other calls, this sends a named action with the horse id as a parameter instead
     * of putting the id in the path.
     */
    public void cancelHorse(BaseActivity activity, String zuojiaId) {
        if (activeData == null) {
            activeData = new ActiveZuoJiaData();
        }
        activeData.zuojiaid = zuojiaId;
        this.activity = activity;
        this.activity.showWaiting();

        String url = ApiUrl.apiHost + "iumobile/apis/index.php?";
        HttpHelper.RequestParams ps = new HttpHelper.RequestParams();
        ps.setAction("carunactive");
        ps.add("carid", zuojiaId);
        HttpHelper.getInstance(application).request(url, ps, new CancelHorseCallback(this));
    }

}
