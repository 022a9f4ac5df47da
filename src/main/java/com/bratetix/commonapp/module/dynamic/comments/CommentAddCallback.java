/*
 * Handles the server reply to CommentManager.addComment. A network failure or a non-200 api code
 * is shown on the manager's activity, and an unreadable body shows a JSON error and is reported
 * through HttpHelper. On success it posts the manager's shared notifyData and addResult objects,
 * which addComment filled before sending the request.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.CommentListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CommentAddCallback extends HttpCallback {

    final CommentManager manager;

    CommentAddCallback(CommentManager ref) {
        this.manager = ref;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        manager.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            CommentListResponse response = new Gson().fromJson(result, CommentListResponse.class);
            // An empty body, for which Gson returns null, or a missing api_code throws here and
            // lands in the catch, so it is shown as a JSON error.
            if (response.getApi_code().equals("200")) {
                // comment_num carries the change in the dynamic's comment count, so an add sends 1
                // while like_num 0 leaves likes unchanged.
                manager.notifyData.like_num = 0;
                manager.notifyData.comment_num = 1;
                EventBus.getDefault().post(manager.notifyData);
                EventBus.getDefault().post(manager.addResult);
            } else {
                manager.activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.app).reportParseError(message, result);
        }
    }
}
