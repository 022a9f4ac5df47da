/*
 * Handles the reply for the diamond charge list. On an api code of "200", the list and two type
 * strings go into the loader's diamondChargeData, which is posted on EventBus. Unlike
 * BalanceListCallback, no item is preselected and no pay channels are copied. A failure or
 * exception calls loadDiamondCharge again through the shared retry count.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.balance.BalanceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class DiamondChargeCallback extends HttpCallback {
    final BalanceDataLoader loader;

    DiamondChargeCallback(BalanceDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e1) {
        // Counted before the reload so that loadDiamondCharge stops once the shared limit is
        // passed.
        loader.retryCount++;
        loader.loadDiamondCharge();
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            Gson gson = new Gson();
            BalanceListResponse response = gson.fromJson(s, BalanceListResponse.class);
            // A code other than "200" posts nothing and ends retries. A null parse result or a
            // missing api_code throws and is retried like a failure.
            if (response.getApi_code().equals("200")) {
                ArrayList<BalanceItem> list = response.data;
                // The list is stored as received, so a null or empty list is posted unchanged.
                loader.diamondChargeData.list = list;
                loader.diamondChargeData.androidwxtype = response.androidwxtype;
                loader.diamondChargeData.androidalitype = response.androidalitype;

                EventBus.getDefault().post(loader.diamondChargeData);
            }
            loader.retryCount = 0;
        } catch (Exception e1) {
            loader.retryCount++;
            loader.loadDiamondCharge();
            HttpHelper.getInstance(loader.application).reportParseError(message, s);
        }
    }
}
