/*
 * Starts the two fan-group HTTP requests for a room and keeps the holder objects that their
 * callbacks fill in. Each load creates its holder only once and then reuses it. The callback
 * writes the result into that same holder and posts it on EventBus, so every post for a request
 * type hands subscribers the same instance.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.module.userlist.fgusers.FGUserListData;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

public class FGDataLoader {

    Application application;
    FGResponseData fgResponseData;
    FGUserListData fgUserListData;

    public FGDataLoader(Application appcalition) {
        this.application = appcalition;
    }

    public void loadFanCard(String roomnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("roomnumber", roomnumber);
        // The holder must exist before the request starts, because FGInfoCallback writes into it
        // without a null check.
        if (fgResponseData == null) {
            fgResponseData = new FGResponseData();
        }
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/fan/fancard?", params, new FGInfoCallback(this));
    }

    public void loadUserList(String roomnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("roomnumber", roomnumber);
        if (fgUserListData == null) {
            fgUserListData = new FGUserListData();
        }
        // The room number is set on the holder before the request, so the posted list carries the
        // room it was loaded for.
        fgUserListData.roomnumber = roomnumber;
        HttpHelper.getInstance(application).request(ApiUrl.webHost + "v4/fan/list?", params, new FGUserListCallback(this));
    }

}
