/*
 * Handles the point amount request for RoomGiftRL. A failure is passed to the owner. A success
 * reads "amount" from the JSON body, stores it in the owner's WanNengHuiPointData and posts that
 * object on the EventBus.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class WanNengHuiPointCallback extends HttpCallback {
    private final RoomGiftRL owner;

    WanNengHuiPointCallback(RoomGiftRL owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        owner.onWanNengHuiPointFailed();

    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Stays "0" when the body is not valid JSON or its amount is empty or missing; optString
        // gives "" for a missing key, which the empty check rejects.
        String amount = "0";
        try {
            JSONObject json_data = new JSONObject(result);
            String retMount = json_data.optString("amount");
            if (!StringUtil.isEmptyOrNull(retMount)) {
                amount = retMount;
            }
        } catch (JSONException e) {
        }
        // Created on first success and reused afterwards, so every later post sends the same
        // object with its amount overwritten.
        if (owner.wanNengHuiPointData == null) {
            owner.wanNengHuiPointData = new WanNengHuiPointData();
        }
        owner.wanNengHuiPointData.amount = amount;
        EventBus.getDefault().post(owner.wanNengHuiPointData);
    }
}
