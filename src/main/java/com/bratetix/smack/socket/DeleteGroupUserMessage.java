/*
 * Builds the kickGroup request: the group id without its "G" prefix plus the removed users as one
 * comma-separated member string, serialized by Gson.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 从群里踢人
 */
public class DeleteGroupUserMessage implements Serializable {
    public String action = "kickGroup";
    public String groupid;
    public String member;

    public void setGroupId(String groupId) {
        this.groupid = ChatMessage.deGroupId(groupId);
    }

    /**
     * ("7","9") yields "7,9"; each call replaces the previous list rather than adding to it.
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
