/*
 * Serializable bundle of a group's member items and id, a text total, and the current user's id
 * and membership flag.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import com.bratetix.commonapp.pojo.message.GroupMemberItem;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupMembersData implements Serializable {

    public ArrayList<GroupMemberItem> members;
    public String selfId;
    public boolean selfIn;
    public String groupId;
    public String totalnum;
}
