/*
 * Builds the disbandedGroup request for one group; setGroupId strips the "G" prefix and toString
 * yields Gson JSON.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 解散群
 */
public class CloseGroupMessage implements Serializable {
    public String action = "disbandedGroup";
    public String groupid;

    public void setGroupId(String groupId) {
        this.groupid = ChatMessage.deGroupId(groupId);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
