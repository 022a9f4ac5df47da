/*
 * Event payload with one page of FanFavItem entries and the user id they were requested for;
 * FavListFragment drops it when userid does not match its own.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FavListData implements Serializable {
    public String userid;
    public ArrayList<FanFavItem> list;
}
