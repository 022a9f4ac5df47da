/*
 * Carries, as one event, whether loading the user's groups succeeded and the groups that came
 * back.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import com.bratetix.commonapp.pojo.message.GroupItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Groups the current user is in, posted as one batch.
 */
public class GroupListData implements Serializable {
    public boolean success;
    public ArrayList<GroupItem> list;
}
