/*
 * Serializable holder of the current user's id, a group id and that group's info.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import com.bratetix.commonapp.pojo.message.GroupInfo;

import java.io.Serializable;

public class GroupDetailData implements Serializable {

    public String selfId;

    public String groupId;

    public GroupInfo groupInfo;
}
