/*
 * Builds the leaveGroups request, which Gson writes with groupids as a JSON array instead of a
 * comma string.
 */
package com.bratetix.smack.socket;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自己退群
 */
public class ExitGroupMessage implements Serializable {
    public String action = "leaveGroups";
    public ArrayList<String> groupids;

    /**
     * Ids go into a new list as given, without deGroupId, and each call discards the earlier list.
     */
    public void setGroups(String... groupids) {
        int length = groupids.length;
        this.groupids = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            this.groupids.add(groupids[i]);
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
