/*
 * Handles the reply for the general charge list. Gson parses the JSON, and on an api code of "200"
 * the first item is preselected. The list, pay channels and three type strings are then copied
 * into the loader's balanceData, which is posted on EventBus. A network failure or any exception
 * while handling the reply starts another loadBalance through the loader's shared retry count.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.balance.BalanceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;
import org.greenrobot.eventbus.EventBus;

class BalanceListCallback extends HttpCallback {
    final BalanceDataLoader loader;

    BalanceListCallback(BalanceDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e1) {
        // The count is raised before reloading so that loadBalance's limit check includes this
        // failed attempt.
        loader.retryCount++;
        loader.loadBalance();
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            Gson gson = new Gson();
            BalanceListResponse response = gson.fromJson(s, BalanceListResponse.class);
            // Any other code posts nothing yet still resets the retry count, so no retry follows.
            // A null parse result or a missing api_code throws here instead and goes down the
            // retry path.
            if (response.getApi_code().equals("200")) {
                ArrayList<BalanceItem> list = response.data;
                if (!ListUtil.isEmptyOrNull(list)) {
                    // Preselecting index 0 gives the list a default choice; an empty or null list
                    // is stored as is.
                    list.get(0).selected = true;
                }
                loader.balanceData.list = list;
                loader.balanceData.channel = response.channel;
                loader.balanceData.androidhwtype = response.androidhwtype;
                loader.balanceData.androidwxtype = response.androidwxtype;
                loader.balanceData.androidalitype = response.androidalitype;

                EventBus.getDefault().post(loader.balanceData);
            }
            loader.retryCount = 0;
        } catch (Exception e1) {
            loader.retryCount++;
            loader.loadBalance();
            // The parse error is reported after the retry has already been started.
            HttpHelper.getInstance(loader.application).reportParseError(message, s);
        }
    }
}
