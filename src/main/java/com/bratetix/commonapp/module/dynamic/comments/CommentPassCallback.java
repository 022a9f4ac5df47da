/*
 * Reports the result of CommentManager.passComment on the manager's activity only. It shows the
 * server's api_msg as success or error, a network error on failure, and a JSON error plus an
 * HttpHelper parse report when the body cannot be read. Unlike the add and delete callbacks, it
 * posts no EventBus event.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CommentPassCallback extends HttpCallback {

    final CommentManager manager;

    CommentPassCallback(CommentManager ref) {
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
                manager.activity.showSuccess(response.getApi_msg());
            } else {
                manager.activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.app).reportParseError(message, result);
        }
    }
}
