/*
 * Serializable pairing of a user id with a list of pickable users.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectUserListData implements Serializable {

    public String userid;

    public ArrayList<SelectUser> list;

}
