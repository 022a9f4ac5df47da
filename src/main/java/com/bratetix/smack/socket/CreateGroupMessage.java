/*
 * Builds the createGroup request, whose member field lists user ids in one comma-separated string.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 创建群发送
 */
public class CreateGroupMessage implements Serializable {
    public String action = "createGroup";
    public String member;

    /**
     * Joins without a trailing comma: ("a","b","c") gives "a,b,c", and no ids gives "".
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
