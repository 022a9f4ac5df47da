/*
 * Handles the reply for one user's gift list. It sets gifts on the owner's shared userGiftPhoto to
 * the returned list, or to null on network, API or parse failure. It then posts that object on the
 * EventBus.
 */
package com.bratetix.commonapp.module.gift;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.GiftListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class UserGiftListCallback extends HttpCallback {
    final GiftManager owner;

    UserGiftListCallback(GiftManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        // Null gifts means failure; subscribers cannot tell it apart from the other error cases.
        owner.userGiftPhoto.gifts = null;
        EventBus.getDefault().post(owner.userGiftPhoto);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            GiftListResponse response = gson.fromJson(result, GiftListResponse.class);
            // A missing api_code throws and lands in the catch.
            if (response.getApi_code().equals("200")) {
                ArrayList<Gift> data = response.data;
                // With api_code "200" a null data field is also posted as null.
                owner.userGiftPhoto.gifts = data;
            } else {
                owner.userGiftPhoto.gifts = null;
            }
        } catch (Exception e) {
            owner.userGiftPhoto.gifts = null;
            HttpHelper.getInstance(owner.application).reportParseError(call, result);
        }
        // Posted once after each outcome, so subscribers always get an event.
        EventBus.getDefault().post(owner.userGiftPhoto);
    }
}
