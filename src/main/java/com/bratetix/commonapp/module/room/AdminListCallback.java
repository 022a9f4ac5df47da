/*
 * Handles the admin-list response requested by RoomController.loadAdmins. On API code "200" it
 * stores the parsed admins in the controller's shared AdminListData and posts that object on
 * EventBus. It then rebuilds the caller-supplied id list from each admin's guard id. Other codes,
 * parse errors and network failures are dropped without any event.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.room.AdminListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AdminListCallback extends HttpCallback {
    final RoomController controller;

    AdminListCallback(RoomController c) {
        super();
        controller = c;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            AdminListResponse res = gson.fromJson(result, AdminListResponse.class);
            if (res.getApi_code().equals("200")) {
                ArrayList<Admin> list = res.data;
                controller.adminList.admins = list;
                EventBus.getDefault().post(controller.adminList);

                // adminIds is the list passed to loadAdmins and is cleared even when the response
                // has no admins, so an empty or null data array leaves it empty; a null list skips
                // this step.
                if (controller.adminIds != null) {
                    controller.adminIds.clear();
                    if (list != null && list.size() != 0) {
                        for (Admin item : list) {
                            controller.adminIds.add(item.guard.id);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {

    }
}
