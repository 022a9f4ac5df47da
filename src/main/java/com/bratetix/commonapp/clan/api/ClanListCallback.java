/*
 * Turns the clan-list reply into a list, or null, and always passes it to ClanApi.deliverList, so
 * subscribers also hear about failures.
 */
package com.bratetix.commonapp.clan.api;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.pojo.clan.JiaZuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ClanListCallback extends HttpCallback {
    final ClanApi clanApi;

    ClanListCallback(ClanApi clanApi) {
        this.clanApi = clanApi;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable t) {
        clanApi.deliverList(null);
    }

    @Override
    public void onSuccess(CallMessage msg, String info) {
        // Stays null for non-200 codes and parse errors, and deliverList posts that null as the
        // failure case.
        ArrayList<JiaZuItem> list = null;
        try {
            JiaZuListResponse responseResult = new Gson().fromJson(info, JiaZuListResponse.class);
            if (responseResult.getApi_code().equals("200")) {
                list = responseResult.data;
            }
        } catch (Exception e) {
            // Only a parse error is reported here; a non-200 code passes silently with a null
            // list.
            HttpHelper.getInstance(clanApi.app).reportParseError(msg, "clan_list?", info);
        }
        clanApi.deliverList(list);
    }

}
