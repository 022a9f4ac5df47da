/*
 * Handles the reply to the comment-list request that SkillRequester.loadCommentList starts. It
 * fills the requester's shared skillCommentListData.list from the response data, or sets it to
 * null on a transport failure, a non-200 code or a parse error, then posts that object on the
 * default EventBus.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.skill.SKillCommentListResponse;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class SkillCommentListCallback extends HttpCallback {
    final SkillRequester requester;

    SkillCommentListCallback(SkillRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        requester.skillCommentListData.list = null;
        EventBus.getDefault().post(requester.skillCommentListData);
    }

    @Override
    public void onSuccess(CallMessage message, String str) {
        try {
            SKillCommentListResponse response = new Gson().fromJson(str, SKillCommentListResponse.class);
            // api_code is dereferenced directly, so a missing code throws and lands in the catch,
            // where it is reported as a parse error.
            if (response.getApi_code().equals("200")) {
                ArrayList<SkillCommentItem> comments = response.data;
                requester.skillCommentListData.list = comments;
            } else {
                requester.skillCommentListData.list = null;
            }
        } catch (Exception e) {
            requester.skillCommentListData.list = null;
            HttpHelper.getInstance(requester.application).reportParseError(message, str);
        }
        // Posting after the try means every onSuccess outcome is delivered through this single
        // call.
        EventBus.getDefault().post(requester.skillCommentListData);
    }
}
