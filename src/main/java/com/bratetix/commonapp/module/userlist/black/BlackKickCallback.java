/*
 * Handles the server reply to an unkick request started by BlackListController.unkickUser. An
 * api_code of "200" posts the controller's shared removeData to EventBus. Any other code shows the
 * server message on the controller's stored activity. A network failure shows a network error, and
 * a reply that fails to parse, or that lacks api_code, shows a JSON error and is reported through
 * HttpHelper.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class BlackKickCallback extends HttpCallback {

    final BlackListController controller;

    BlackKickCallback(BlackListController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        controller.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            Gson gson = new Gson();
            ResponseResult baseResponse = gson.fromJson(s, ResponseResult.class);
            if (baseResponse.getApi_code().equals("200")) {
                // removeData is shared, so it carries whatever type and userid the most recent
                // controller call wrote into it.
                EventBus.getDefault().post(controller.removeData);
            } else {
                controller.activity.showError(baseResponse.getApi_msg());
            }
        } catch (Exception e) {
            controller.activity.showJsonError();
            HttpHelper.getInstance(controller.application).reportParseError(callMessage, s);
        }
    }
}
