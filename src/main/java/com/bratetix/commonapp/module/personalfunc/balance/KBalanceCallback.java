/*
 * Handles the reply for the skillorder charge list. On an api code of "200", the list and two type
 * strings go into the loader's kBalanceData, which is then posted on EventBus. No item is
 * preselected here. A failure or exception calls loadKBalance again, which stops once the loader's
 * shared count passes its limit.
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

class KBalanceCallback extends HttpCallback {
    final BalanceDataLoader loader;

    KBalanceCallback(BalanceDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e1) {
        // Incremented before the reload so that the limit check in loadKBalance sees this failure.
        loader.retryCount++;
        loader.loadKBalance();
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            Gson gson = new Gson();
            BalanceListResponse response = gson.fromJson(s, BalanceListResponse.class);
            // A non-"200" code posts nothing and resets retries. A null parse result or a missing
            // api_code throws here and is retried.
            if (response.getApi_code().equals("200")) {
                ArrayList<BalanceItem> list = response.data;
                // Stored as received, so a null list is posted unchanged.
                loader.kBalanceData.list = list;
                loader.kBalanceData.androidwxtype = response.androidwxtype;
                loader.kBalanceData.androidalitype = response.androidalitype;

                EventBus.getDefault().post(loader.kBalanceData);
            }
            loader.retryCount = 0;
        } catch (Exception e1) {
            loader.retryCount++;
            loader.loadKBalance();
            HttpHelper.getInstance(loader.application).reportParseError(message, s);
        }
    }
}
