/*
 * Handles the gift request sent by RoomController.sendGift, which creates giftSendResult
 * beforehand because every path here writes to it. Success updates the cached balance from the
 * response, posts notifyUserData and records the gift id. Every outcome ends with giftSendResult
 * posted on EventBus, with success true only for API code "200".
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.SendGiftHttpResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SendGiftCallback extends HttpCallback {
    final RoomController controller;

    SendGiftCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        controller.activity.showNetError();
        // A network failure posts the same reused result object as the success path, with success
        // false.
        controller.giftSendResult.success = false;
        EventBus.getDefault().post(controller.giftSendResult);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            SendGiftHttpResponse res = gson.fromJson(result, SendGiftHttpResponse.class);
            if (res.getApi_code().equals("200")) {
                controller.activity.showSuccess(res.getApi_msg());

                if (controller.notifyUserData == null) {
                    controller.notifyUserData = new NotifyUserData();
                }
                UserCache cache = UserCache.getInstance().getCache();
                // The new balance is taken from the server response, so the cache holds the
                // server's figure.
                cache.balance = res.balance;
                controller.notifyUserData.userCache = cache;
                EventBus.getDefault().post(controller.notifyUserData);

                controller.giftSendResult.success = true;
                // giftid is set only on success; failed sends leave the previous value in place.
                controller.giftSendResult.giftid = res.giftid;
            } else {
                controller.activity.showError(res.getApi_msg());
                controller.giftSendResult.success = false;
            }
        } catch (Exception e) {
            controller.activity.showJsonError();
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, result);
            controller.giftSendResult.success = false;
        }
        // Posted after every branch of the response, including the parse-error one, so listeners
        // learn the outcome.
        EventBus.getDefault().post(controller.giftSendResult);
    }
}
