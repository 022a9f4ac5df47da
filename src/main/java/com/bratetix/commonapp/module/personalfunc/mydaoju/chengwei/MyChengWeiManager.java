/*
 * Starts the network calls for titles: loading the owned list, buying, and putting a title on or
 * taking it off. Each call passes a fresh callback holding this manager. The callbacks read and
 * write its fields and report results through the stored activity or by posting listData or
 * activeData on the EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;

public class MyChengWeiManager {
    /**
     * Package-private so the callbacks in this package can use them directly; activity is only set
     * by the buy, cancel and activate calls.
     */
    Application application;
    MyChengWeiListData listData;
    ActiveChengWeiData activeData;
    BaseActivity activity;

    public MyChengWeiManager(Application application) {
        this.application = application;
    }

    public void loadList() {
        // Created once and reused, so every load refills and reposts the same object.
        if (this.listData == null) {
            this.listData = new MyChengWeiListData();
        }
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/tietiao/myTietiao?", null, new MyChengWeiListCallback(this));
    }

    // "use" = "0" takes the title off
    public void cancelChengWei(BaseActivity baseActivity, String str) {
        // activeData is shared by cancel and activate; zuojiaid is overwritten on each call before
        // the request is sent.
        if (this.activeData == null) {
            this.activeData = new ActiveChengWeiData();
        }
        this.activeData.zuojiaid = str;
        this.activity = baseActivity;
        this.activity.showWaiting();
        RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("giftid", str);
        requestParam.add("use", "0");
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/tietiao/active?", requestParam, new CancelChengWeiCallback(this));
    }

    public void buyChengWei(BaseActivity baseActivity, String str) {
        // Must be set before the request, since the buy callback shows toasts and dismisses
        // progress through this field.
        this.activity = baseActivity;
        this.activity.showWaiting();
        RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("giftid", str);
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/tietiao/buy?", requestParam, new BuyChengWeiCallback(this));
    }

    // "use" = "1" puts the title on
    public void activateChengWei(BaseActivity baseActivity, String str) {
        if (this.activeData == null) {
            this.activeData = new ActiveChengWeiData();
        }
        this.activeData.zuojiaid = str;
        this.activity = baseActivity;
        this.activity.showWaiting();
        RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("giftid", str);
        requestParam.add("use", "1");
        HttpHelper.getInstance(this.application).request(ApiUrl.webHost + "v4/tietiao/active?", requestParam, new ActivateChengWeiCallback(this));
    }
}
