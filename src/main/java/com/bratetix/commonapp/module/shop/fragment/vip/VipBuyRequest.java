/*
 * Holds the context for a VIP purchase call and builds its request. VipBuyCallback reads
 * application, activity and buyResult back from this object when the reply arrives.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.zuojia.ZuoJiaBuyResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;

/**
 * Buys a VIP (noble) level for a user number; success is posted as the shared ZuoJiaBuyResult,
 * which the buy screens listen for.
 */
public class VipBuyRequest {
    final Application application;
    BaseActivity activity;
    ZuoJiaBuyResult buyResult;

    public VipBuyRequest(Application application) {
        this.application = application;
    }

    public void buyVip(BaseActivity activity, String usernumber, String vipId) {
        // Overwritten on each call, so replies report to the activity of the latest call.
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new ZuoJiaBuyResult();
        }
        RequestParam params = new HttpHelper.RequestParams();
        // The receiving user number goes under bb_id, as for rides and numbers.
        params.put("bb_id", usernumber);
        // The VIP id goes into the path, ahead of the "?" that the URL ends with.
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/" + ApiUrl.vipBuyPath + vipId + "?", params, new VipBuyCallback(this));
    }
}
