/*
 * Event payload with the tab items; FriendTopListHelper fills one instance and posts it on the
 * EventBus.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendTopData implements Serializable {
    public ArrayList<FriendTopItem> items;
}
