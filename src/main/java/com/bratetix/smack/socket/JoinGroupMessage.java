/*
 * Builds the joinNewGroups request, with group ids joined into one comma string and the whole
 * object written as JSON by Gson.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 加入群
 */
public class JoinGroupMessage implements Serializable {
    //    groupids:”120930210,202840209,3029374209”（逗号分隔）
    public String action = "joinNewGroups";
    public String groupids;


    /**
     * Ids are stored as given, without deGroupId: ("G1","5") gives "G1,5".
     */
    public void setGroups(String... groupids) {
        int length = groupids.length;
        this.groupids = "";
        for (int i = 0; i < length; i++) {
            this.groupids += groupids[i] + ((i == length - 1) ? "" : ",");
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
