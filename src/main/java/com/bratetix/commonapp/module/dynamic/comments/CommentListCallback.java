/*
 * Turns the comment-list reply into a CommentsResultData event through manager.publishComments. A
 * 200 reply publishes the response's data list. A network failure, any other api code, or a body
 * that cannot be parsed publishes null, so subscribers read a null list as a failed load. Parse
 * failures are also reported through HttpHelper.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.dynamic.CommentListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class CommentListCallback extends HttpCallback {

    final CommentManager manager;

    CommentListCallback(CommentManager ref) {
        this.manager = ref;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        manager.publishComments( null);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            CommentListResponse response = new Gson().fromJson(result, CommentListResponse.class);
            if (response.getApi_code().equals("200")) {
                // response.data may itself be null or empty. CommentListView treats both as no
                // comments.
                ArrayList<CommentItem> items = response.data;
                manager.publishComments(items);
            } else {
                manager.publishComments(null);
            }
        } catch (Exception e) {
            manager.publishComments(null);
            HttpHelper.getInstance(manager.app).reportParseError(message, result);
        }
        EventBus.getDefault().post(manager.commentsResult);
    }
}
