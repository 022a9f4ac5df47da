/*
 * Handles the server reply to CommentManager.deleteComment. A network failure or a non-200 api
 * code is shown on the manager's activity, and an unreadable body shows a JSON error and is
 * reported through HttpHelper. On success it posts notifyData and deleteResult, whose ids
 * deleteComment set before sending the request.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CommentDeleteCallback extends HttpCallback {

    final CommentManager manager;

    CommentDeleteCallback(CommentManager ref) {
        this.manager = ref;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        manager.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {

                manager.notifyData.like_num = 0;
                // -1 tells subscribers the comment count dropped by one. It is written on the same
                // notifyData object the add callback sets to 1.
                manager.notifyData.comment_num = -1;
                EventBus.getDefault().post(manager.notifyData);
                EventBus.getDefault().post(manager.deleteResult);
            } else {
                manager.activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.app).reportParseError(message, result);
        }

    }
}
