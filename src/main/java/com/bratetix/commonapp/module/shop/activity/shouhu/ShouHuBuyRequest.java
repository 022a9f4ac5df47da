/*
 * Builds the guard list query and the guard purchase request, and keeps the objects their
 * callbacks read back. ShouHuBuyCallback reads this instance's activity, buyResult and
 * application. The activity and result are fields, so a later purchase replaces the activity that
 * the callback of an earlier one will use.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class ShouHuBuyRequest {
    public Application application;
    BaseActivity activity;
    ShouHuBuyResult buyResult;
    ShouHuBuyListData listData;

    /**
     * The parameter is an Application despite its name, and it is used only to get the HttpHelper
     * instance.
     */
    public ShouHuBuyRequest(Application activity) {

        this.application = activity;
    }

    public void queryGuard(String roomnumber) {
        if (listData == null) {
            listData = new ShouHuBuyListData();
        }
        RequestParam param = new HttpHelper.RequestParams();
        param.add("roomnumber", roomnumber);
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/vip/guard?", param, new ShouHuListCallback(this));

    }

    /**
     * Passes a null inroom, so no inroom parameter is sent.
     */
    public void buy(BaseActivity activity, String toUserid, String day, String roomnumber) {
       buyGuard(activity,toUserid,day,roomnumber,null);
    }

    public void buyGuard(BaseActivity activity, String toUserid, String day, String roomnumber,String inroom) {
        this.activity = activity;
        // Created once and reused, so every successful purchase posts the same object.
        if (buyResult == null) {
            buyResult = new ShouHuBuyResult();
        }
        RequestParam param = new HttpHelper.RequestParams();
        param.add("guard_userid", toUserid);
        param.add("type", day);
        // Optional parameters that are null or empty are left out of the request. The room number
        // is sent under the key "guard".
        if (!StringUtil.isEmptyOrNull(inroom)){
            param.add("inroom", inroom);
        }
        if (!StringUtil.isEmptyOrNull(roomnumber)) {
            param.add("guard", roomnumber);
        }
        // Shown before sending. ShouHuBuyCallback resets it when the reply arrives.
        activity.showWaiting();
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "ajax/buy_guard.php?", param, new ShouHuBuyCallback(this));

    }
}
