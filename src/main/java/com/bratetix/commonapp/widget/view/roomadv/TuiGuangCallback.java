/*
 * Handles the response to the request started by FloatAdvFL.loadTuiGuang. Parsed ads are written
 * into the owner's tuiGuangData, and that same object is posted on the default EventBus on
 * failure, on a non-200 code and on success. Subscribers therefore always get an event, with an
 * empty list when nothing loaded.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.home.TuiguangResponse;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class TuiGuangCallback extends HttpCallback {

    final FloatAdvFL owner;
    final Application application;

    TuiGuangCallback(FloatAdvFL owner, Application application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        super.onFailure(message, throwable);
        EventBus.getDefault().post(owner.tuiGuangData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            Gson g = new Gson();
            TuiguangResponse response = g.fromJson(result, TuiguangResponse.class);
            // Any exception while parsing or reading the code, such as a null response, is
            // reported and leaves img_list empty.
            if (response.getCode().equals("200")) {
                ArrayList<RoomAdv> advList = response.data;
                owner.tuiGuangData.img_list = advList;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportParseError(message, result);
        }
        EventBus.getDefault().post(owner.tuiGuangData);

    }

}
