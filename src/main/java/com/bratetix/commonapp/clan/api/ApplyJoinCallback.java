/*
 * Handles the reply to the join-clan request that ClanApi.joinClan sends. On success it marks the
 * shared join/exit status and posts it on the default EventBus. On any other outcome it reports
 * the problem through the activity that ClanApi stored last.
 */
package com.bratetix.commonapp.clan.api;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ApplyJoinCallback extends HttpCallback {
    final ClanApi clanApi;

    ApplyJoinCallback(ClanApi clanApi) {
        this.clanApi = clanApi;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable t) {
        clanApi.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage msg, String info) {
        try {
            ResponseResult responseResult = new Gson().fromJson(info, ResponseResult.class);
            // The code is compared as the string "200". A missing code throws a
            // NullPointerException, which lands in the catch below just like malformed JSON.
            if (responseResult.getApi_code().equals("200")) {
                clanApi.joinExitStatus.success = true;
                EventBus.getDefault().post(clanApi.joinExitStatus);
            } else {
                clanApi.activity.showError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            HttpHelper.getInstance(clanApi.app).reportParseError(msg, "ajax/applyjoinclan.php?", info);
            clanApi.activity.showJsonError();
        }
    }

}
