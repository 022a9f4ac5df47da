/*
 * Handles the reply to the user-skill detail request that SkillRequester.loadSkillDetail starts.
 * It stores the data list in the requester's shared userSkillListData and posts that object on
 * EventBus after every outcome. An empty or null data list is stored as null. Subscribers
 * therefore see the same null for "no skills" as for a failure and can't tell the two apart from
 * the list alone.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.skill.UserSkillListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

class UserSkillListCallback extends HttpCallback {
    final SkillRequester requester;

    UserSkillListCallback(SkillRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
        requester.userSkillListData.list = null;
        EventBus.getDefault().post(requester.userSkillListData);
    }

    @Override
    public void onSuccess(CallMessage message, String str) {
        super.onSuccess(message, str);
        try {
            UserSkillListResponse response = new Gson().fromJson(str, UserSkillListResponse.class);
            if ("200".equals(response.getApi_code())) {
                if (ListUtil.isEmptyOrNull(response.data)) {
                    requester.userSkillListData.list = null;
                } else {
                    requester.userSkillListData.list = response.data;
                }
            } else {
                // Only a non-200 code shows the server message; parse errors go to
                // reportParseError instead.
                BaseActivity activity = requester.activity;
                // The server message is shown on the activity that was last passed to
                // loadSkillTypes.
                activity.showError(response.getApi_msg());
                requester.userSkillListData.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(requester.application).reportParseError(message, str);
            requester.userSkillListData.list = null;
        }
        // One post covers all branches, including the catch.
        EventBus.getDefault().post(requester.userSkillListData);
    }
}
