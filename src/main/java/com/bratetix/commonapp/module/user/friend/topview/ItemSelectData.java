/*
 * Event payload for a tapped tab: the FriendTopItem and its position. FriendTopView reuses one
 * instance, refilling it on each click.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

import java.io.Serializable;

public class ItemSelectData implements Serializable {
    public FriendTopItem item;
    public int position;
}
