/*
 * Turns the reply to a wan list request into a list and passes it, with the self flag it was built
 * with, to WanController.notifyListChanged. A network failure, a non-200 code and a parse error
 * each pass null, so subscribers receive an event with a null list for every failed load.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonapp.pojo.room.wan.WanListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WanListCallback extends HttpCallback {
    final WanController controller;
    final boolean self;

    WanListCallback(WanController controller, boolean self) {
        this.controller = controller;
        this.self = self;
    }

    @Override
    public void onFailure(CallMessage callMessage1, Throwable throwable) {
        controller.notifyListChanged(self, null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String responseInfo) {
        // Stays null unless the reply parses and carries the code "200".
        ArrayList<WanItem> wanList = null;
        try {
            Gson gson = new Gson();
            WanListResponse responseResult = gson.fromJson(responseInfo, WanListResponse.class);
            if (responseResult.getApi_code().equals("200")) {
                wanList = responseResult.data;
            }
        } catch (Exception e) {
        }
        // Reached on success and on a swallowed parse error alike, so an event is posted in both
        // cases.
        controller.notifyListChanged(self, wanList);
    }
}
