/*
 * Builds three fixed, already successful two-tab lists for the friend pages, with labels from
 * string resources.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonapp.pojo.user.friend.FriendTopListResponse;

import java.util.ArrayList;

public class FriendTopData2 {


    public static FriendTopListResponse fanShouhuTopList(Resources resources) {
        FriendTopListResponse list = new FriendTopListResponse();
        // Code "200" marks each built response as successful, so callers handle it like a server
        // reply.
        list.setCode("200");

        ArrayList<FriendTopItem> data = new ArrayList<>();
        FriendTopItem item = new FriendTopItem();
        item.name = resources.getString(R.string.friend_top_fan);
        item.type = "fan";

        FriendTopItem item2 = new FriendTopItem();
        item2.name = resources.getString(R.string.friend_top_shouhu);
        item2.type = "shouhu";
        item.defaulton = "1";

        data.add(item);
        data.add(item2);

        list.data = data;
        return list;
    }

    /**
     * The fav item is added before the recommend item, so fav is both the first tab and the
     * default, even though recommend is built first.
     */
    public static FriendTopListResponse recommendFavTopList(Resources resources) {
        FriendTopListResponse list = new FriendTopListResponse();
        list.setCode("200");

        ArrayList<FriendTopItem> data = new ArrayList<>();
        FriendTopItem item = new FriendTopItem();
        item.name = resources.getString(R.string.friend_top_tuijian);
        item.type = "tuijian";

        FriendTopItem item2 = new FriendTopItem();
        item2.name = resources.getString(R.string.friend_top_fav);
        item2.type = "fav";
        item2.defaulton = "1";

        data.add(item2);
        data.add(item);

        list.data = data;
        return list;
    }

    /**
     * Tabs come in the order fan then fav, with fan as the default.
     */
    public static FriendTopListResponse fanFavTopList(Resources resources) {

        FriendTopListResponse list = new FriendTopListResponse();
        list.setCode("200");

        ArrayList<FriendTopItem> data = new ArrayList<>();

        FriendTopItem item = new FriendTopItem();
        item.name = resources.getString(R.string.friend_top_fan);
        item.type = "fan";
        item.defaulton = "1";

        FriendTopItem item2 = new FriendTopItem();
        item2.name = resources.getString(R.string.friend_top_fav);
        item2.type = "fav";

        data.add(item);
        data.add(item2);

        list.data = data;
        return list;
    }
}
