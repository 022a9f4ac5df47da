/*
 * Handles the clan-detail reply that ClanApi.loadDetail requests. A 200 code stores the parsed
 * data in the shared detail status and posts it on the default EventBus. Every other outcome
 * (network failure, an error code or unparsable JSON) shows a message and finishes the activity
 * that ClanApi stored last.
 */
package com.bratetix.commonapp.clan.api;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.clan.JiaZuDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ClanDetailCallback extends HttpCallback {
    final ClanApi clanApi;

    ClanDetailCallback(ClanApi clanApi) {
        this.clanApi = clanApi;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable t) {
        clanApi.activity.showNetError();
        clanApi.activity.finish();
    }

    @Override
    public void onSuccess(CallMessage msg, String info) {
        try {
            JiaZuDetailResponse responseResult = new Gson().fromJson(info, JiaZuDetailResponse.class);
            if (responseResult.getApi_code().equals("200")) {
                // detailStatus is non-null here because loadDetail creates it before sending the
                // request.
                clanApi.detailStatus.detail = responseResult.data;
                EventBus.getDefault().post(clanApi.detailStatus);
            } else {
                clanApi.activity.showError(responseResult.getApi_msg());
                clanApi.activity.finish();
            }
        } catch (Exception e) {
            HttpHelper.getInstance(clanApi.app).reportParseError(msg, "clan_detail?", info);
            clanApi.activity.showJsonError();
            clanApi.activity.finish();
        }
    }

}
