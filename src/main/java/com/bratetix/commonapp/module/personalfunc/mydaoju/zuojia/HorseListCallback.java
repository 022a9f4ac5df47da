/*
 * Turns the list reply to loadHorses into the repository's shared MyZuoJiaListData and posts it on
 * EventBus in every outcome. A "200" reply stores the parsed data list. A network failure, another
 * code or a parse error stores null, which the activity treats like an empty list by showing the
 * placeholder. No error message is shown.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class HorseListCallback extends HttpCallback {

    final HorseRepository repository;

    HorseListCallback(HorseRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        repository.listData.list = null;
        EventBus.getDefault().post(repository.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String resString) {
        try {
            Gson gson = new Gson();
            MyHorseResponse response = gson.fromJson(resString, MyHorseResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<MyHorseItem> data = response.data;
                repository.listData.list = data;
            } else {
                repository.listData.list = null;
            }
        } catch (Exception e) {
            repository.listData.list = null;
        }
        // Posting after the try block makes the subscriber run, and finish the refresh indicators,
        // whatever the reply was.
        EventBus.getDefault().post(repository.listData);
    }
}
