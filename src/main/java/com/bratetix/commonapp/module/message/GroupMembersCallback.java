/*
 * Updates the controller's shared GroupMembersData with the member list and total count, works out
 * whether selfId is among the members, and posts it.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupMembersData;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonapp.pojo.message.GroupMembersResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts a group's members and whether the current user (selfId) is among them.
 */
class GroupMembersCallback extends HttpCallback {
    final MessageController messageController;

    GroupMembersCallback(MessageController messageController) {
        this.messageController = messageController;
    }

    @Override // lib.okhttp.simple.HttpCallback
    public void onSuccess(CallMessage callMessage, String json) {
        // The shared object also carries selfId, which must be set before the request for selfIn
        // ever to become true.
        GroupMembersData data = this.messageController.groupMembersData;
        try {
            GroupMembersResponse response = new Gson().fromJson(json, GroupMembersResponse.class);
            // A non-"200" response leaves the shared data untouched and posts nothing.
            if (!"200".equals(response.getApi_code())) {
                return;
            }
            data.members = response.data;
            data.totalnum = response.totalnum;
            // Reset first so that a true value from an earlier response does not carry over.
            data.selfIn = false;
            if (data.members != null && data.selfId != null) {
                for (GroupMemberItem item : data.members) {
                    // Example: selfId "7" with member ids "3" and "7" gives selfIn true; items
                    // with no member are skipped.
                    if (item.member != null && data.selfId.equals(item.member.id)) {
                        data.selfIn = true;
                    }
                }
            }
            EventBus.getDefault().post(data);
        } catch (Exception e) {
            // Parse errors are reported and nothing is posted.
            HttpHelper.getInstance(this.messageController.application).reportParseError(callMessage, json);
        }
    }
}
