/*
 * Runs on RoomService's single worker thread because it blocks on an HTTP lookup before the apply
 * frame can be addressed. The user detail endpoint is queried with the room number in the path and
 * type=roomnumber, and the returned user's id becomes the frame's touserid.
 */
package com.bratetix.commonapp.module.room.controller;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.live.entity.PKApplyInfo;
import com.google.gson.Gson;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

/**
 * Looks up the anchor of the room a PK is asked of (info.to) and sends the apply to that anchor;
 * an unknown room or a failed lookup sends nothing.
 */
class PkApplyTask implements Runnable {
    final RoomService service;
    final PKApplyInfo info;

    PkApplyTask(RoomService service, PKApplyInfo info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public void run() {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("type", "roomnumber");
        String url = ApiUrl.apiHost + "v4/users/detail/" + info.to + "?";
        ExecuteResponse response = HttpHelper.getInstance(service.application).execute(url, params, null);
        // A null response stops the task with no retry and no word to the asker.
        if (response == null) {
            return;
        }
        try {
            // Reading the body consumes it; a parse or I/O failure falls into the catch below.
            User anchor = new Gson().fromJson(response.body().string(), User.class);
            // A user without an id could not be addressed, so the frame is skipped in that case
            // too.
            if (anchor != null && !StringUtil.isEmptyOrNull(anchor.userid)) {
                service.sendPkApply(anchor.userid, info);
            }
        } catch (Exception e) {
            // Not a user: the room number is unknown.
        }
    }
}
