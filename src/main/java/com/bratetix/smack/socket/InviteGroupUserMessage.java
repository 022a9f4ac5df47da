/*
 * Builds the inviteJoinGroup request: a group id stripped of its "G" prefix and the invited user
 * ids joined with commas, sent as Gson JSON.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 邀请一群好友加群
 */
public class InviteGroupUserMessage implements Serializable {
    public String action = "inviteJoinGroup";
    public String groupid;
    public String member;

    public void setGroupId(String groupId) {
        this.groupid = ChatMessage.deGroupId(groupId);
    }

    /**
     * ("u1","u2") gives "u1,u2"; a single id has no comma, and an empty call leaves "".
     */
    public void setUserids(String... userids) {
        int length = userids.length;
        this.member = "";
        for (int i = 0; i < length; i++) {
            member += userids[i] + ((i == length - 1) ? "" : ",");
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
