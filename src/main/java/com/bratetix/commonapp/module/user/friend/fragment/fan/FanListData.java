/*
 * Event payload holding one page of fan items and the id of the user whose fans they are.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FanListData implements Serializable {
    public String userid;
    public ArrayList<FanFavItem> list;
}
