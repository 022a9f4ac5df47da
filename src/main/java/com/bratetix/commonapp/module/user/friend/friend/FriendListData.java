/*
 * Serializable payload that pairs a user id with a list of FanFavItem entries; callers set the
 * public fields directly.
 */
package com.bratetix.commonapp.module.user.friend.friend;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendListData implements Serializable {
    public String userid;
    public ArrayList<FanFavItem> list;
}
