/*
 * Parses the user detail with Gson and, only for api code "200", posts card.showUser so the view
 * is changed on the main thread. The requested userid goes along so the card can drop a reply for
 * a user it no longer shows. Parse errors are swallowed, leaving the card as it was.
 */
package com.bratetix.commonapp.widget.view.usercard;

import com.bratetix.commonapp.pojo.user.User;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The user detail for the card (on the http thread; shown on the main thread); a failed or refused
 * request leaves the card empty.
 */
class UserCardCallback extends HttpCallback {
    private final UserCardRL card;
    private final String userid;

    UserCardCallback(UserCardRL card, String userid) {
        this.card = card;
        this.userid = userid;
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            final User user = new Gson().fromJson(result, User.class);
            if ("200".equals(user.getApi_code())) {
                card.post(new Runnable() {
                    @Override
                    public void run() {
                        card.showUser(userid, user);
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
