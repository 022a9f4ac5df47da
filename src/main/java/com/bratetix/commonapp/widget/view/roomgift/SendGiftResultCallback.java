/*
 * Turns the http answer of a gift send into exactly one call on the owning RoomGiftRL: onGiftSent
 * or onGiftSendFailed. The constructor keeps the gift, receiver and count so that the success call
 * can report them back together with the new balance from the response.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.gift.SendGiftHttpResponse;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Answer to sending a gift from the panel (on the http thread): on api code "200" the panel takes
 * the new balance, otherwise it shows the server's message; the panel handles both on the main
 * thread.
 */
class SendGiftResultCallback extends HttpCallback {
    private final RoomGiftRL owner;
    private final Gift gift;
    private final String touserid;
    private final String tonickname;
    private final int number;

    SendGiftResultCallback(RoomGiftRL owner, Gift gift, String touserid, String tonickname, int number) {
        this.owner = owner;
        this.gift = gift;
        this.touserid = touserid;
        this.tonickname = tonickname;
        this.number = number;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // No response at all, so the panel gets the fixed network tip string instead of a server
        // message.
        owner.onGiftSendFailed(owner.getResources().getString(com.bratetix.commonapp.R.string.roomgift_tip_net));
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            SendGiftHttpResponse res = new Gson().fromJson(result, SendGiftHttpResponse.class);
            // The code is compared as a string. A missing code is null and fails this check, so it
            // takes the failure branch.
            if ("200".equals(res.getApi_code())) {
                owner.onGiftSent(gift, touserid, tonickname, number, res.balance);
            } else {
                owner.onGiftSendFailed(res.getApi_msg());
            }
        } catch (Exception e) {
            // Malformed JSON, or a null res that Gson gives for an empty body, ends here. The
            // panel is then told of a failure with no message text.
            owner.onGiftSendFailed(null);
        }
    }
}
