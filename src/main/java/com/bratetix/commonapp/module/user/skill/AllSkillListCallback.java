/*
 * Handles the reply to the all-skill-types request that SkillRequester.loadAllSkills starts. It
 * writes the parsed list into the requester's shared allSkillTypeData and posts that same object
 * on the default EventBus. Every outcome posts, so subscribers always hear back; a null list marks
 * a transport failure, a non-200 api_code or a body that can't be parsed.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.skill.AllSkillListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AllSkillListCallback extends HttpCallback {
    final SkillRequester requester;

    AllSkillListCallback(SkillRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        super.onFailure(message, e);
        requester.allSkillTypeData.list = null;
        EventBus.getDefault().post(requester.allSkillTypeData);
    }

    @Override
    public void onSuccess(CallMessage message, String str) {
        try {
            AllSkillListResponse response = new Gson().fromJson(str, AllSkillListResponse.class);
            // Putting the literal first means a null api_code counts as non-200 instead of
            // throwing.
            if ("200".equals(response.getApi_code())) {
                requester.allSkillTypeData.list = response.data;
                EventBus.getDefault().post(requester.allSkillTypeData);
                return;
            }
            requester.allSkillTypeData.list = null;
            EventBus.getDefault().post(requester.allSkillTypeData);
        } catch (Exception e) {
            // Also reached when Gson returns null for an empty body, since reading api_code on
            // null throws.
            HttpHelper.getInstance(requester.application).reportParseError(message, str);
            requester.allSkillTypeData.list = null;
            EventBus.getDefault().post(requester.allSkillTypeData);
        }
    }
}
