/*
 * Builds the changeGroupInfo request: setters fill the group id, name and announcement, and
 * toString turns the object into JSON with Gson.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 修改群信息（修改群名称、群公告）
 */
public class ChangeGroupMessage implements Serializable {
    public String action = "changeGroupInfo";
    public String groupid;
    public String name;
    public String announcement;

    /**
     * The stored id has its leading "G" taken off, so "G42" and "42" both become "42".
     */
    public void setGroupId(String groupId) {
        this.groupid = ChatMessage.deGroupId(groupId);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String announcement) {
        this.announcement = announcement;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
