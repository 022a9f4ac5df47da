/*
 * Assembles a response object with code "200" holding three UserBottomItem tabs keyed by type. It
 * stores string and drawable resource ids rather than resolved text, so no Resources argument is
 * needed.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomListResponse;

import java.util.ArrayList;

public class UserBottomData {

    public static UserBottomListResponse createUserBottomResponse() {
        UserBottomListResponse response = new UserBottomListResponse();
        response.setCode("200");
        ArrayList<UserBottomItem> items = new ArrayList<>();
        UserBottomItem item_dynamic = new UserBottomItem();
        item_dynamic.nameFormatId = R.string.userinfo_bottom_dynamic;
        // Each item gets the same drawable for resIdNo and resIdOn. The videodynamic and fav items
        // both use attention_live_icon.
        item_dynamic.resIdNo = R.drawable.attention_dynamic_icon;
        item_dynamic.resIdOn = R.drawable.attention_dynamic_icon;
        item_dynamic.type = "normal";

        UserBottomItem item_video = new UserBottomItem();
        item_video.nameFormatId = R.string.userinfo_bottom_video;
        item_video.resIdNo = R.drawable.attention_live_icon;
        item_video.resIdOn = R.drawable.attention_live_icon;
        item_video.type = "videodynamic";

        UserBottomItem item_fav = new UserBottomItem();
        item_fav.nameFormatId = R.string.userinfo_bottom_fav;
        item_fav.resIdNo = R.drawable.attention_live_icon;
        item_fav.resIdOn = R.drawable.attention_live_icon;
        item_fav.type = "fav";

        // Only videodynamic is flagged as the default, and it is added first, giving the order
        // videodynamic, normal, fav instead of the creation order.
        item_video.defaulton = "1";//默认值，所以传1
        items.add(item_video);
        items.add(item_dynamic);
        items.add(item_fav);
        response.data = items;
        return response;
    }

}
