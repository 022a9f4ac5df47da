/*
 * Handles the bag gift list response for RoomGiftRL. The body is parsed with Gson, and only an api
 * code of "200" passes the gift list to the owner, marks the bag as loaded and posts the owner's
 * bag data on the EventBus.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.gift.BagGiftData;
import com.bratetix.commonapp.pojo.gift.BagListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class BagListCallback extends HttpCallback {

    private final RoomGiftRL owner;

    BagListCallback(RoomGiftRL owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {

    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Any parse error, including a null response or a null api code, is caught and ignored, so
        // the owner is left unchanged.
        try {
            BagListResponse response = new Gson().fromJson(result, BagListResponse.class);
            if (response.getApi_code().equals("200")) {
                final ArrayList<BagGiftData> bagList = response.data;
                owner.showBagGifts(bagList,false);
                // The flag is set after the gifts are shown and before the post, so subscribers
                // already see bagLoaded as true.
                owner.bagLoaded = true;
                EventBus.getDefault().post(owner.bagData);
            }
        } catch (Exception ignored) {
        }
    }
}
