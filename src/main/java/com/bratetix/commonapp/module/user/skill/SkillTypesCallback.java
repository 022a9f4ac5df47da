/*
 * HTTP callback for the editable skill types request. It sets requester.skillTypesData.skills and
 * posts that same object to EventBus on every path, so a subscriber always gets exactly one reply.
 * A network failure and a non-"200" api_code also show a message on requester.activity when it is
 * set. A parse error is reported through HttpHelper and shows nothing.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.skill.MySkillEditListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the user's editable skill types; every path posts once, failures with a null list and an
 * api message shown on the requesting activity.
 */
class SkillTypesCallback extends HttpCallback {
    /**
     * Supplies the shared data object, the activity for messages and the application for error
     * reports.
     */
    final SkillRequester requester;

    SkillTypesCallback(SkillRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
        requester.skillTypesData.skills = null;
        if (requester.activity != null) {
            requester.activity.showNetException();
        }
        EventBus.getDefault().post(requester.skillTypesData);
    }

    @Override
    public void onSuccess(CallMessage message, String str) {
        try {
            MySkillEditListResponse response = new Gson().fromJson(str, MySkillEditListResponse.class);
            // Only api_code "200" counts as success. skill_type is then taken as it is, even if it
            // is null.
            if ("200".equals(response.getApi_code())) {
                requester.skillTypesData.skills = response.skill_type;
            } else {
                requester.skillTypesData.skills = null;
                if (requester.activity != null) {
                    requester.activity.showApiError(response.getApi_msg());
                }
            }
        } catch (Exception e) {
            // Reached by any exception while parsing or reading the response; the skills are
            // cleared so the post below still goes out.
            HttpHelper.getInstance(requester.application).reportParseError(message, str);
            requester.skillTypesData.skills = null;
        }
        EventBus.getDefault().post(requester.skillTypesData);
    }
}
